/*
 * Binds the two-logo layout, which has no expressions or observed fields: it maps the root and the
 * two logo views, then only tracks and clears a dirty state.
 */
package com.valdador.jagruti.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.valdador.jagruti.R;

public class LogosBinding extends LogosBaseBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    // views
    @NonNull
    private final ConstraintLayout rootLayout;
    private long dirtyFlags = -1L;

    static {
        sIncludes = null;
        // Slot 0 is the root ConstraintLayout, found by its tag; slots 1 and 2 are the logos found
        // by ID, and the constructor passes slot 2 as hclLogo and slot 1 as mhtLogo to match.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.mhtLogo, 1);
        sViewsWithIds.put(R.id.hclLogo, 2);
    }

    public LogosBinding(@NonNull androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }

    private LogosBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 0 local fields, so no observable is registered here, and onFieldChange returns false for
        // any input.
        super(bindingComponent, root, 0
                , (ImageView) bindings[2]
                , (ImageView) bindings[1]
        );
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);

        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x1 is the only bit; it keeps hasPendingBindings true until executeBindings clears
            // it.
            this.dirtyFlags = 0x1L;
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

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Only clears the bits under the lock; no view is set here.
            this.dirtyFlags = 0;
        }
    }
}
