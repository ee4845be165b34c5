/*
 * Holds the splash root layout and its included logo binding, both stored once by the protected
 * constructor. The constructor then registers the included binding as a child, so the parent
 * binding can drive its rebinds.
 */
package com.valdador.jagruti.databinding;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class SplashBindingBase extends ViewDataBinding {
  @NonNull
  public final RelativeLayout rootLayout;

  @NonNull
  public final LogosBaseBinding topBrandingBarName;

  protected SplashBindingBase(Object _bindingComponent, View _root, int _localFieldCount,
      RelativeLayout rootLayout, LogosBaseBinding topBrandingBarName) {
    super(_bindingComponent, _root, _localFieldCount);
    this.rootLayout = rootLayout;
    this.topBrandingBarName = topBrandingBarName;
    // Runs after the assignment, since the field itself is what gets registered.
    setContainedBinding(this.topBrandingBarName);
  }
}
