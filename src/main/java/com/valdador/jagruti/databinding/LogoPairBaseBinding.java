package com.valdador.jagruti.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.databinding.ViewDataBinding;

/**
 * Base for a two-logo layout. Neither logo view is stored; subclasses keep only what they need.
 */
public abstract class LogoPairBaseBinding extends ViewDataBinding {
    /**
     * This constructor is to be called by subclasses.
     *
     * @param bindingComponent The binding component, as passed in from the constructor of ViewDataBinding.
     * @param root             The view to which ids will be bound, as passed in from the constructor of ViewDataBinding.
     * @param localFieldCount  The number of local fields, as passed in from the constructor of ViewDataBinding.
     */
    protected LogoPairBaseBinding(Object bindingComponent, View root, int localFieldCount, ImageView hclLogo, ImageView mhtLogo) {
        // The logo parameters are dropped after this call.
        super(bindingComponent, root, localFieldCount);
    }
}
