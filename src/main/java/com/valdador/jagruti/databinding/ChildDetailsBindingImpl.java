/*
 * Binds a layout with no variables or expressions. The constructor maps one view slot, the root,
 * and schedules a first rebind, and executeBindings only clears the dirty flag that invalidateAll
 * set.
 */
package com.valdador.jagruti.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * Binding for the child growth layout, which holds only its root. No screen shows it yet.
 */
public class ChildDetailsBindingImpl extends ViewDataBinding {

    /**
     * Bit 0x1 means a full rebind is pending. The constructor's call to invalidateAll replaces the
     * initial -1 before anything reads it.
     */
    private long dirtyFlags = -1L;

    public ChildDetailsBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // A slot count of 1 holds only the root, and no include or id tables are given.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 1, null, null));
    }

    private ChildDetailsBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        ((View) bindings[0]).setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return dirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // No variables exist, so every id is rejected with false.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            dirtyFlags = 0;
        }
    }
}
