/*
 * Binds the player layout, which has no expressions: mapBindings fills two slots, the root at 0
 * and the player view at 1, and the class only tracks whether a bind is pending.
 */
package com.valdador.jagruti.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.google.android.exoplayer2.ui.PlayerView;
import com.valdador.jagruti.R;
import com.valdador.jagruti.ui.videos.videoplayer.VideoPlayerViewModel;

public class PlayerBinding extends PlayerBaseBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    /**
     * Starts with every bit set; the constructor's invalidateAll narrows it to 0x2 and
     * executeBindings clears it.
     */
    private long dirtyFlags = -1L;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.mPlayerView, 1);
    }

    public PlayerBinding(@NonNull androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }

    private PlayerBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The root goes to the base class field, so its tag is cleared through rootLayout after
        // super returns; 0 local fields means nothing observable is registered.
        super(bindingComponent, root, 0
                , (PlayerView) bindings[1]
                , (RelativeLayout) bindings[0]
        );
        this.rootLayout.setTag(null);
        setRootTag(root);

        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object _variable, int _variableId) {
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

    public void setViewModel(@Nullable VideoPlayerViewModel viewModel) {
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Accepts variable id 8 by passing it to setViewModel; any other id returns false.
        boolean variableSet = true;
        if (8 == variableId) {
            setViewModel((VideoPlayerViewModel) variable);
        }        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    protected void executeBindings() {
        // Only clears the dirty bits under the lock; no view is set here.
        synchronized(this) {
            this.dirtyFlags = 0;
        }
    }
}
