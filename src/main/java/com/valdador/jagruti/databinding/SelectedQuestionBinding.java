/*
 * Binds the selected-question screen, which has two included layouts: a top branding bar inside
 * the root FrameLayout and a bottom navigation bar inside the inner RelativeLayout. Construction
 * maps the view tree into a 9-slot array, passes the typed views and both child bindings to the
 * superclass, keeps the two containers privately and schedules the first rebind. Each child owns
 * one bit of mDirtyFlags, 0x1 for the top bar and 0x2 for the bottom bar, and a full invalidation
 * uses 0x8. Invalidation, pending checks, execution and lifecycle-owner updates are forwarded to
 * both children, top bar first.
 */
package com.valdador.jagruti.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.ContentLoadingProgressBar;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.RecyclerView;

import com.valdador.jagruti.R;
import com.valdador.jagruti.ui.askus.selected_question.SelectedQuestionPresenter;

public class SelectedQuestionBinding extends AskUsBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Slot 0, the root, holds the top_branding_bar include, stored at slot 2, and slot 1, the
        // content layout, holds bottom_navigation_bar at slot 3. With the views that have IDs at
        // slots 4 to 8, nine slots are needed.
        sIncludes = new ViewDataBinding.IncludedLayouts(9);
        sIncludes.setIncludes(0, new String[]{"top_branding_bar"}, new int[]{2}, new int[]{R.layout.top_branding_bar});
        sIncludes.setIncludes(1, new String[]{"bottom_navigation_bar"}, new int[]{3}, new int[]{R.layout.bottom_navigation_bar});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.back_button, 4);
        sViewsWithIds.put(R.id.question_title, 5);
        sViewsWithIds.put(R.id.video_list_recycler, 6);
        sViewsWithIds.put(R.id.feed_list_recycler, 7);
        sViewsWithIds.put(R.id.address_looking_up, 8);
    }
    // views
    @NonNull
    private final FrameLayout rootLayout;
    @NonNull
    private final RelativeLayout contentLayout;
    /**
     * Local field IDs follow the order of the includes: 0 is the top bar and 1 is the bottom bar,
     * matching the count of 2 passed to the superclass.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onChangeTopBrandingBar((LogoPairBaseBinding) object, fieldId);
            case 1:
                return onChangeBottomNavigationBar((BottomNavigationBarBinding) object, fieldId);
        }
        return false;
    }

    // dirty flag
    private long mDirtyFlags = -1L;

    public SelectedQuestionBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    /**
     * Slots are cast in the superclass's parameter order; for example, slot 8, the progress bar,
     * is passed first.
     */
    private SelectedQuestionBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 2
            , (ContentLoadingProgressBar) bindings[8]
            , (ImageButton) bindings[4]
            , (RecyclerView) bindings[7]
            , (BottomNavigationBarBinding) bindings[3]
            , (TextView) bindings[5]
            , (LogoPairBaseBinding) bindings[2]
            , (RecyclerView) bindings[6]
            );
        this.rootLayout = (FrameLayout) bindings[0];
        this.rootLayout.setTag(null);
        // Slot 1 is the inner RelativeLayout that hosts the bottom bar include, and its mapping
        // tag is cleared just like the root's.
        this.contentLayout = (RelativeLayout) bindings[1];
        this.contentLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    /**
     * Overwrites the flags with 0x8 and invalidates both children before making a single
     * requestRebind call.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x8L;
        }
        topBrandingBar.invalidateAll();
        bottomNavigationBar.invalidateAll();
        requestRebind();
    }

    /**
     * Checks its own flags under the lock and then asks each child in turn; the first one with
     * pending work ends the check early.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (topBrandingBar.hasPendingBindings()) {
            return true;
        }
        if (bottomNavigationBar.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    /**
     * Only ID 6 is handled, and its value is cast to SelectedQuestionPresenter; any other ID
     * returns false.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (6 == variableId) {
            setViewModel((SelectedQuestionPresenter) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(@Nullable SelectedQuestionPresenter viewModel) {
    }

    /**
     * The children run after the flags are cleared, the top bar first and then the bottom bar.
     */
    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
        ViewDataBinding.executeBindingsOn(topBrandingBar);
        ViewDataBinding.executeBindingsOn(bottomNavigationBar);
    }
    private boolean onChangeTopBrandingBar(LogoPairBaseBinding topBrandingBar, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                    mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }
    /**
     * Follows the same pattern as the top bar but uses bit 0x2, so the two children's changes stay
     * distinct; for example, if both change, the flags become 0x3.
     */
    private boolean onChangeBottomNavigationBar(BottomNavigationBarBinding bottomNavigationBar, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                    mDirtyFlags |= 0x2L;
                }
                return true;
            }
        }
        return false;
    }
    /**
     * Both children receive the same owner after the superclass has recorded it.
     */
    @Override
    public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        this.topBrandingBar.setLifecycleOwner(lifecycleOwner);
        this.bottomNavigationBar.setLifecycleOwner(lifecycleOwner);
    }
}
