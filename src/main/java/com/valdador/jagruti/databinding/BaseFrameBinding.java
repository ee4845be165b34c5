package com.valdador.jagruti.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

/**
 * Base for bindings whose layouts expose no fields; it only forwards the constructor arguments.
 */
public abstract class BaseFrameBinding extends ViewDataBinding {
    /**
     * This constructor is to be called by subclasses.
     *
     * @param bindingComponent The binding component, as passed in from the constructor of ViewDataBinding.
     * @param root             The view to which ids will be bound, as passed in from the constructor of ViewDataBinding.
     * @param localFieldCount  The number of local fields, as passed in from the constructor of ViewDataBinding.
     */
    protected BaseFrameBinding(Object bindingComponent, View root, int localFieldCount) {
        super(bindingComponent, root, localFieldCount);
    }
}
