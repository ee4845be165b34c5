/*
 * Keeps the progress bar's visibility in step with the presenter's observable loading flag, and
 * drives the included bottom bar binding alongside its own. setViewModel marks bit 0x4, and a
 * change of the observed flag arrives through onFieldChange as bit 0x2. executeBindings reads the
 * flag, registers it as local field 1 and sets the bar to VISIBLE or GONE. invalidateAll,
 * hasPendingBindings, setLifecycleOwner and executeBindings each also pass on to the include.
 */
package com.valdador.jagruti.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.ContentLoadingProgressBar;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.RecyclerView;

import com.valdador.jagruti.R;
import com.valdador.jagruti.ui.offer_list.OfferListPresenter;

/**
 * Binding for the offer list screen: slot 0 the root, 1 the LinearLayout that holds the list and
 * the bottom bar include (slot 2), 3 the list and 4 the progress bar. The progress bar follows the
 * presenter's loading flag.
 */
public class OfferListBinding extends OfferListBaseBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // There are five slots in all. Slot 1 is the parent of the include, and the include's
        // binding goes in slot 2 with the bottom_navigation_bar layout.
        sIncludes = new ViewDataBinding.IncludedLayouts(5);
        sIncludes.setIncludes(1, new String[]{"bottom_navigation_bar"}, new int[]{2}, new int[]{R.layout.bottom_navigation_bar});
        sViewsWithIds = new SparseIntArray();
        // These views are found by id rather than by binding tag: the list goes in slot 3 and the
        // progress bar in slot 4.
        sViewsWithIds.put(R.id.offer_list_recycler, 3);
        sViewsWithIds.put(R.id.address_looking_up, 4);
    }

    @NonNull
    private final FrameLayout rootLayout;
    @NonNull
    private final LinearLayout contentLayout;
    // 0x1 bottom bar, 0x2 loading flag, 0x4 view model, 0x8 full rebind
    private long dirtyFlags = -1L;

    public OfferListBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }

    private OfferListBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 2 is the local field count, giving ids 0 and 1 for onFieldChange. The remaining
        // arguments cast slots 4, 2 and 3 in the base class's parameter order.
        super(bindingComponent, root, 2
                , (ContentLoadingProgressBar) bindings[4]
                , (BottomNavigationBarBinding) bindings[2]
                , (RecyclerView) bindings[3]);
        this.rootLayout = (FrameLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.contentLayout = (LinearLayout) bindings[1];
        this.contentLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 0x8L;
        }
        // The include is invalidated too, so a full rebind also redraws the bottom bar.
        bottomNavigationBar.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return bottomNavigationBar.hasPendingBindings();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        if (8 == variableId) {
            setViewModel((OfferListPresenter) variable);
            return true;
        }
        return false;
    }

    public void setViewModel(@Nullable OfferListPresenter viewModel) {
        this.viewModel = viewModel;
        synchronized (this) {
            dirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(8);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        bottomNavigationBar.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            // Local field 0 sets bit 0x1 and any other id sets bit 0x2. Only a change with fieldId
            // 0 is counted, and only ids 0 and 1 report true.
            dirtyFlags |= localFieldId == 0 ? 0x1L : 0x2L;
        }
        return localFieldId == 0 || localFieldId == 1;
    }

    @Override
    protected void executeBindings() {
        long flags;
        synchronized (this) {
            flags = dirtyFlags;
            dirtyFlags = 0;
        }
        // 0xe covers bits 0x2, 0x4 and 0x8: a flag change, a new presenter or a full rebind. Bit
        // 0x1 alone skips this block, and the bottom bar's own work is run by executeBindingsOn
        // below.
        if ((flags & 0xeL) != 0) {
            androidx.databinding.ObservableBoolean loading = viewModel == null ? null : viewModel.getLoading();
            // Registering under id 1 ties later changes of this ObservableBoolean to
            // onFieldChange. Example: with a presenter whose flag is true, the bar is VISIBLE;
            // with a null presenter, loading is null and the bar is GONE.
            updateRegistration(1, loading);
            loadingProgress.setVisibility(loading != null && loading.get() ? View.VISIBLE : View.GONE);
        }
        // Runs the include's pending bindings after this binding's own.
        executeBindingsOn(bottomNavigationBar);
    }
}
