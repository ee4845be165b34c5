/*
 * Concrete binding that wires the feedback layout's two buttons to a RateUsViewModel. The
 * constructor maps the view tree into a four-slot array, passes the buttons to the base class,
 * creates PositionClickListener instances tagged 1 and 2, and calls invalidateAll. The rebind that
 * follows runs executeBindings, which attaches the listeners while dirty bit 2 is set. A click
 * comes back through onPositionClick with its tag, and the view model is read at that moment, so
 * one set after binding is still reached.
 */
package com.valdador.jagruti.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.RatingBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.valdador.jagruti.R;
import com.valdador.jagruti.listener.PositionClickListener;
import com.valdador.jagruti.ui.main.rateus.RateUsViewModel;

public class FeedbackBinding extends FeedbackBaseBinding implements PositionClickListener.ClickCallback {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    // views
    @NonNull
    private final RelativeLayout rootLayout;

    private final View.OnClickListener callback1;
    private final View.OnClickListener callback2;

    /**
     * Bit 1 marks a new view model and bit 2 a full rebind; the initial -1 lasts only until
     * invalidateAll in the constructor replaces it with 2.
     */
    private long dirtyFlags = -1L;

    public FeedbackBinding(DataBindingComponent bindingComponent, View root) {
        // The private constructor reads slot 0 as the root layout, slots 1 and 2 as the buttons
        // and slot 3 as the rating bar.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    private FeedbackBinding(DataBindingComponent bindingComponent, View root
            , Object[] bindings) {
        super(bindingComponent, root, 0, (Button) bindings[1], (Button) bindings[2], (RatingBar) bindings[3]);
        firstButton.setTag(null);
        secondButton.setTag(null);

        rootLayout = (RelativeLayout) bindings[0];
        rootLayout.setTag(null);
        setRootTag(root);
        callback1 = new PositionClickListener(this, 1);
        callback2 = new PositionClickListener(this, 2);
        invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // 8 is the only variable id accepted; any other id returns false so the caller knows the
        // variable was not taken.
        if (8 == variableId) {
            setRateUsViewModel((RateUsViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setRateUsViewModel(@Nullable RateUsViewModel rateUsViewModel) {
        this.rateUsViewModel = rateUsViewModel;
        synchronized (this) {

            // executeBindings tests only bit 2, so a new view model does not rewire the listeners;
            // they read rateUsViewModel when clicked instead.
            dirtyFlags |= 1;

        }
        notifyPropertyChanged(8);
        super.requestRebind();
    }


    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // Copy and clear under the lock, so a flag set while binding runs stays for the next pass.
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        if ((dirtyFlags & 2) != 0) {

            this.firstButton.setOnClickListener(callback1);
            this.secondButton.setOnClickListener(callback2);
        }
    }
    @Override
    public void invalidateAll() {
        synchronized (this) {
                dirtyFlags = 2;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final void onPositionClick(int sourceId , View callbackArg_0) {
        boolean hasViewModel = false;
        // Read once so the null check and the call use the same reference.
        com.valdador.jagruti.ui.main.rateus.RateUsViewModel viewModel = rateUsViewModel;

        switch (sourceId) {
            case 2: {

                hasViewModel = (viewModel != null);
                if (hasViewModel) {
                    viewModel.onCancelClick();
                }
                break;
            }
            // Tag 1 belongs to firstButton (the rateNow argument) and calls onRateLaterClick; tag
            // 2 belongs to secondButton and calls onCancelClick.
            case 1: {

                hasViewModel = (viewModel != null);
                if (hasViewModel) {

                    viewModel.onRateLaterClick();
                }
                break;
            }
        }
    }

    static {
        sIncludes = null;

        // Only the rating bar is found by resource id, into slot 3.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.ratingBarFeedback, 3);
    }
}
