package com.valdador.jagruti.databinding;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.databinding.ViewDataBinding;

/**
 * Base for toolbar bindings. Its constructor receives the four toolbar views but keeps none of
 * them.
 */
public abstract class ToolbarBinding extends ViewDataBinding {
    /**
     * This constructor is to be called by subclasses.
     *
     * @param bindingComponent The binding component, as passed in from the constructor of ViewDataBinding.
     * @param root             The view to which ids will be bound, as passed in from the constructor of ViewDataBinding.
     * @param localFieldCount  The number of local fields, as passed in from the constructor of ViewDataBinding.
     */
    protected ToolbarBinding(Object bindingComponent, View root, int localFieldCount, ImageView logoImage, ImageButton logout, TextView textTitle, Toolbar toolbarWidget) {
        // The view parameters are dropped here, so no field on this type exposes them.
        super(bindingComponent, root, localFieldCount);
    }
}
