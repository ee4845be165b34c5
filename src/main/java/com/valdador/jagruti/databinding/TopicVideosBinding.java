/*
 * Binds the topic videos screen. The constructor maps the inflated tree into a 7-slot array,
 * passes the typed views and the included bottom navigation bar binding to the superclass, keeps
 * the root FrameLayout privately and schedules the first rebind. The included bar is the one
 * observed field: its changes set bit 0x1 of mDirtyFlags and a full invalidation sets 0x4.
 * Invalidation, pending checks, execution and lifecycle-owner updates are forwarded to the bar,
 * and all flag reads and writes happen under the instance lock.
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
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.RecyclerView;

import com.valdador.jagruti.R;
import com.valdador.jagruti.ui.videos.topicvideos.TopicVideosViewModel;

public class TopicVideosBinding extends AskUsListBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // The root at slot 0 holds the bottom_navigation_bar include, placed at slot 1, and the
        // views with IDs fill slots 2 to 6, so seven slots are needed in total.
        sIncludes = new ViewDataBinding.IncludedLayouts(7);
        sIncludes.setIncludes(0, new String[]{"bottom_navigation_bar"}, new int[]{1}, new int[]{R.layout.bottom_navigation_bar});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.offer_title_bar, 2);
        sViewsWithIds.put(R.id.back_button, 3);
        sViewsWithIds.put(R.id.topic_name, 4);
        sViewsWithIds.put(R.id.topic_videos_recycler, 5);
        sViewsWithIds.put(R.id.address_looking_up, 6);
    }
    // views
    @NonNull
    private final FrameLayout rootLayout;
    // dirty flag
    private long mDirtyFlags = -1L;

    public TopicVideosBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private TopicVideosBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots are cast in the superclass's parameter order, and the 1 is the observed field
        // count for the included bar.
        super(bindingComponent, root, 1
            , (ContentLoadingProgressBar) bindings[6]
            , (ImageButton) bindings[3]
            , (BottomNavigationBarBinding) bindings[1]
            , (LinearLayout) bindings[2]
            , (TextView) bindings[4]
            , (RecyclerView) bindings[5]
            );
        this.rootLayout = (FrameLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    /**
     * Overwrites the flags rather than OR-ing them, invalidates the bar and then requests one
     * rebind.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x4L;
        }
        bottomNavigationBar.invalidateAll();
        requestRebind();
    }

    /**
     * Checks its own flags first, under the lock, and then asks the included bar.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (bottomNavigationBar.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    /**
     * Only ID 8 is handled, and its value is cast to TopicVideosViewModel; any other ID returns
     * false.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (8 == variableId) {
            setViewModel((TopicVideosViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(@Nullable TopicVideosViewModel viewModel) {
    }

    /**
     * Local field 0 is the bottom bar, and no other local fields exist.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onChangeBottomNavigationBar((BottomNavigationBarBinding) object, fieldId);
        }
        return false;
    }

    /**
     * The flags are cleared before the bar executes, so a change raised while it runs sets a new
     * bit instead of being wiped.
     */
    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
        ViewDataBinding.executeBindingsOn(bottomNavigationBar);
    }
    /**
     * Field ID 0 sets 0x1 and asks for a rebind; any other field ID reports no change.
     */
    private boolean onChangeBottomNavigationBar(BottomNavigationBarBinding bottomNavigationBar, int fieldId) {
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
     * Forwards the owner to the bar after the superclass has stored it.
     */
    @Override
    public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        this.bottomNavigationBar.setLifecycleOwner(lifecycleOwner);
    }
}
