/*
 * Binds the home fragment layout. mapBindings fills a seven-slot view array from binding tags, the
 * one included layout and an id table; the private constructor hands those views to the base class
 * and keeps the two container views itself. The binding has no expression of its own: each pass
 * clears a dirty-flag word and then runs the included bottom navigation bar's pending bindings.
 * Its only declared variable is accepted and ignored, and its one observed local field is the
 * included bar.
 */
package com.valdador.jagruti.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.valdador.jagruti.R;

public class HomeFragmentBinding extends com.valdador.jagruti.databinding.HomeBindingBase  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;

    static {
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(7);
        // The include sits in slot 1, the LinearLayout container. The bottom_navigation_bar layout
        // becomes the binding stored in slot 2.
        sIncludes.setIncludes(1,
                new String[] {"bottom_navigation_bar"},
                new int[] {2},
                new int[] {R.layout.bottom_navigation_bar});
        // Views found by id fill slots 3 to 6. Slots 0 and 1 come from the layout's binding tags,
        // and slot 2 comes from the include.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.instafeed_recycler, 3);
        sViewsWithIds.put(R.id.imageSliderVideo, 4);
        sViewsWithIds.put(R.id.imageSliderQuiz, 5);
        sViewsWithIds.put(R.id.address_looking_up, 6);
    }
    // views
    @NonNull
    private final android.widget.FrameLayout frameContainer;
    @NonNull
    private final android.widget.LinearLayout linearContainer;

    public HomeFragmentBinding(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private HomeFragmentBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Local field count 1 covers the bar, which onFieldChange observes as local field 0. Slot
        // 6, the address_looking_up view, is cast to the progress bar argument.
        super(bindingComponent, root, 1
            , (androidx.core.widget.ContentLoadingProgressBar) bindings[6]
            , (com.smarteist.autoimageslider.SliderView) bindings[5]
            , (com.smarteist.autoimageslider.SliderView) bindings[4]
            , (androidx.recyclerview.widget.RecyclerView) bindings[3]
            , (com.valdador.jagruti.databinding.BottomNavigationBarBinding) bindings[2]
            );
        this.frameContainer = (android.widget.FrameLayout) bindings[0];
        this.frameContainer.setTag(null);
        this.linearContainer = (android.widget.LinearLayout) bindings[1];
        this.linearContainer.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This is an assignment, not an OR, so a full invalidation replaces any partial
                // flag: 0x1 from a bar change becomes 0x4.
                mDirtyFlags = 0x4L;
        }
        bottomNavigationBar.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // The included bar keeps its own dirty state, so its pending work counts as pending here
        // too.
        if (bottomNavigationBar.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Id 8 is the only accepted variable id; setItem ignores the value, and any other id
        // returns false.
        if (8 == variableId) {
                setItem((com.valdador.jagruti.ui.feed.TopicsPresenter) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setItem(@Nullable com.valdador.jagruti.ui.feed.TopicsPresenter Item) {
        // no binding expression in this layout reads the item
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeBottomNavigation((com.valdador.jagruti.databinding.BottomNavigationBarBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeBottomNavigation(com.valdador.jagruti.databinding.BottomNavigationBarBinding BottomNavigationBar, int fieldId) {
        // Only field id 0 sets flag 0. Any other field id returns false and requests no rebind.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void setLifecycleOwner(androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        this.bottomNavigationBar.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
        // Flushes the included bar's pending bindings in the same pass, after the flags are
        // cleared.
        executeBindingsOn(bottomNavigationBar);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): bottomNavigationBar
        flag 2 (0x4L): invalidateAll
    flag mapping end*/
}
