/*
 * Binds the bottom navigation bar, whose layout root is the BottomNavigationView itself. There are
 * no variables, no observed fields and no expressions, so a rebind only clears the dirty flag.
 */
package com.valdador.jagruti.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.bottomnavigation.BottomNavigationView;

/**
 * Binding for the bottom navigation bar: the root is the navigation view itself. It has no
 * variables and no expressions.
 */
public class BottomNavigationBarBindingImpl extends BottomNavigationBarBinding {

    private long dirtyFlags = -1L;

    public BottomNavigationBarBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // One slot, holding the root, and no id map, since no other view is looked up.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 1, null, null));
    }

    private BottomNavigationBarBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 0 is cast to BottomNavigationView; a layout with a different root type throws
        // ClassCastException.
        super(bindingComponent, root, 0, (BottomNavigationView) bindings[0]);
        // Clears the layout tag on the root view before setRootTag stores this binding there.
        this.bottomNavigationView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Any non-zero flag keeps hasPendingBindings true until executeBindings runs.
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
        // Refuses every variable id, because the layout declares none.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // Only resets the flag; no view is changed.
        synchronized (this) {
            dirtyFlags = 0;
        }
    }
}
