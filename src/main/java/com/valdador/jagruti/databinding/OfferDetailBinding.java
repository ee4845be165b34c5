/*
 * Binds the offer detail screen, where the loading spinner's visibility follows the view model's
 * observable loading flag. setViewModel stores the model, sets a dirty bit and schedules a rebind;
 * executeBindings then reads the flag, registers a listener on it as local field 0, and shows or
 * hides the spinner. When that observable later changes, onFieldChange sets another bit and the
 * cycle repeats.
 */
package com.valdador.jagruti.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.ContentLoadingProgressBar;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.valdador.jagruti.R;
import com.valdador.jagruti.ui.offer_detail.OfferDetailViewModel;

public class OfferDetailBinding extends OfferDetailBaseBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    // views
    @NonNull
    private final FrameLayout rootLayout;
    private long dirtyFlags = -1L;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // IDs start at 2 because slot 0 is the root and slot 1 is the loading spinner, which is
        // found by its binding tag rather than an ID.
        sViewsWithIds.put(R.id.offer_title_bar, 2);
        sViewsWithIds.put(R.id.back_button, 3);
        sViewsWithIds.put(R.id.offer_title, 4);
        sViewsWithIds.put(R.id.partner_list, 5);
    }

    public OfferDetailBinding(@NonNull androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }

    private OfferDetailBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 1 local field: the observable loading flag registered in executeBindings.
        super(bindingComponent, root, 1
                , (ContentLoadingProgressBar) bindings[1]
                , (ImageButton) bindings[3]
                , (TextView) bindings[4]
                ,  (LinearLayout) bindings[2]
                , (RecyclerView) bindings[5]
        );
        // Clears the tags mapBindings used to find the spinner and the root.
        this.loadingProgress.setTag(null);
        this.rootLayout = (FrameLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);

        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bits: 0x1 loading flag changed, 0x2 view model replaced, 0x4 full invalidation;
            // executeBindings rebinds when any of the three is set.
            this.dirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object _variable, int _variableId) {
        boolean rebound = false;
        switch (localFieldId) {
            case 0 :
                return onModelChanged((ObservableBoolean) _variable, _variableId);
        }
        return rebound;
    }
    /**
     * A change with id 0, the all-properties id, sets 0x1 and returns true so a rebind is
     * scheduled.
     */
    private boolean onModelChanged(ObservableBoolean model, int _variableId) {
        switch (_variableId) {
            case 0:
            {
                synchronized(this) {
                    dirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0x0L) {
                return true;
            }
        }
        return false;
    }

    /**
     * Stores the model before setting the bit so the next executeBindings reads the new one;
     * notifyPropertyChanged(8) uses the same id setVariable accepts.
     */
    public void setViewModel(@Nullable OfferDetailViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized(this) {
            dirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(8);
        super.requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (8 == variableId) {
            setViewModel((OfferDetailViewModel) variable);
        }        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    protected void executeBindings() {
        // Snapshot and clear under the lock, so a change arriving during the bind sets a fresh bit
        // for the next pass instead of being wiped.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        boolean viewModelGetLoadingGet = false;
        int visibilityInt = 0;
        OfferDetailViewModel viewModel = this.viewModel;
        ObservableBoolean viewModelLoading = null;

        if ((dirtyFlags & 0x7L) != 0) {

                if (viewModel != null) {
                    // read viewModel.loading
                    viewModelLoading = viewModel.getLoading();
                }
                // Called even with null: registering null drops the listener on a previous model's
                // flag, so an old model can no longer trigger rebinds.
                updateRegistration(0, viewModelLoading);

                if (viewModelLoading != null) {
                    // read viewModel.loading.get()
                    viewModelGetLoadingGet = viewModelLoading.get();
                }
            if((dirtyFlags & 0x7L) != 0) {
                if(viewModelGetLoadingGet) {
                        dirtyFlags |= 0x10L;
                }
                else {
                        dirtyFlags |= 0x8L;
                }
            }
                // viewModel.getLoading().get() ? View.VISIBLE : View.GONE
                visibilityInt = ((viewModelGetLoadingGet) ? (0) : (8));
        }
        if ((dirtyFlags & 0x7L) != 0) {
            this.loadingProgress.setVisibility(visibilityInt);
        }
    }
}
