/*
 * Base for bindings of the two-logo layout; its constructor takes both logo views and passes
 * component, root and field count to ViewDataBinding.
 */
package com.valdador.jagruti.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.databinding.ViewDataBinding;

public abstract class LogosBaseBinding extends ViewDataBinding {

    protected LogosBaseBinding(Object _bindingComponent, View _root,        int _localFieldCount
        , ImageView hclLogo
        , ImageView mhtLogo
    ) {
        super(_bindingComponent, _root, _localFieldCount);
    }
}
