/*
 * Concrete binding for an offer-detail layout that routes three buttons to a ConfirmPresenter. The
 * constructor maps seven views, hands two buttons and three text views to OfferDetailBinding2,
 * keeps the root layout and a back button itself, and creates listeners tagged 1, 2 and 3.
 * executeBindings attaches them while dirty bit 2 is set. onPositionClick maps each tag to a
 * presenter method and reads the presenter at click time, so with no presenter a click does
 * nothing.
 */
package com.valdador.jagruti.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.valdador.jagruti.R;
import com.valdador.jagruti.listener.PositionClickListener;
import com.valdador.jagruti.ui.offer_detail.confirm.ConfirmPresenter;

public class OfferDetailBinding3 extends OfferDetailBinding2 implements PositionClickListener.ClickCallback {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    // views
    @NonNull
    private final RelativeLayout rootLayout;
    @NonNull
    private final ImageButton backButton;

    private final View.OnClickListener callback3;
    private final View.OnClickListener callback1;
    private final View.OnClickListener callback2;

    /**
     * Bit 1 marks a new presenter and bit 2 a full rebind; invalidateAll in the constructor
     * replaces the initial -1 with 2.
     */
    private long dirtyFlags = -1L;

    public OfferDetailBinding3(DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }

    private OfferDetailBinding3(DataBindingComponent bindingComponent, View root
            , Object[] bindings) {
        // Text slots go up in the order 5, 4, 6, which by sViewsWithIds is offer_details,
        // offer_title, partner_details.
        super(bindingComponent, root, 0, (Button) bindings[2], (Button) bindings[3], (TextView) bindings[5], (TextView) bindings[4], (TextView) bindings[6]);
        firstButton.setTag(null);
        secondButton.setTag(null);

        rootLayout = (RelativeLayout) bindings[0];
        rootLayout.setTag(null);
        backButton = (ImageButton) bindings[1];
        backButton.setTag(null);
        setRootTag(root);
        callback3 = new PositionClickListener(this, 3);
        callback1 = new PositionClickListener(this, 1);
        callback2 = new PositionClickListener(this, 2);
        invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Only id 8 is accepted, cast to ConfirmPresenter; any other id returns false.
        if (8 == variableId) {
            setViewModel((ConfirmPresenter) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setViewModel(@Nullable ConfirmPresenter viewModel) {
        this.viewModel = viewModel;
        synchronized (this) {

            // executeBindings does not test bit 1, so listeners are not rewired; they read
            // viewModel when clicked.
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
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        // Tags are not in slot order: firstButton gets tag 2, secondButton tag 3 and backButton
        // tag 1.
        if ((dirtyFlags & 2) != 0) {

            this.firstButton.setOnClickListener(callback2);
            this.secondButton.setOnClickListener(callback3);
            this.backButton.setOnClickListener(callback1);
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
        com.valdador.jagruti.ui.offer_detail.confirm.ConfirmPresenter viewModel = this.viewModel;

        // Worked routing: backButton (tag 1) calls showConfirmation, firstButton (2) calls
        // confirmOffer, secondButton (3) calls showUpdateError.
        switch (sourceId) {
            case 3: {

                hasViewModel = (viewModel != null);
                if (hasViewModel) {
                    viewModel.showUpdateError();
                }
                break;
            }
            case 1: {

                hasViewModel = (viewModel != null);
                if (hasViewModel) {

                    viewModel.showConfirmation();
                }
                break;
            }
            case 2: {

                hasViewModel = (viewModel != null);
                if (hasViewModel) {

                    viewModel.confirmOffer();
                }
                break;
            }
        }
    }

    static {
        sIncludes = null;
        // Text views found by resource id fill slots 4 to 6 of the seven-slot array.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.offer_title, 4);
        sViewsWithIds.put(R.id.offer_details, 5);
        sViewsWithIds.put(R.id.partner_details, 6);

    }
}
