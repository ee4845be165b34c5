/*
 * Abstract ViewDataBinding exposing the views of an ask-us screen as final fields: a progress bar,
 * a back button, title text, two recycler views, and bindings for an included bottom navigation
 * bar and top branding bar. A concrete subclass passes the views it found into the protected
 * constructor.
 */
package com.valdador.jagruti.databinding;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.core.widget.ContentLoadingProgressBar;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public abstract class AskUsBinding extends ViewDataBinding {
  public final ContentLoadingProgressBar progressBar;

  public final ImageButton backButton;

  public final RecyclerView questionsListRecycler;

  public final BottomNavigationBarBinding bottomNavigationBar;

  public final TextView titleText;

  public final LogoPairBaseBinding topBrandingBar;

  public final RecyclerView askUsRecycler;

  protected AskUsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ContentLoadingProgressBar progressBar, ImageButton backButton,
      RecyclerView questionsListRecycler, BottomNavigationBarBinding bottomNavigationBar,
      TextView titleText, LogoPairBaseBinding topBrandingBar, RecyclerView askUsRecycler) {
    super(_bindingComponent, _root, _localFieldCount);
    this.progressBar = progressBar;
    this.backButton = backButton;
    this.questionsListRecycler = questionsListRecycler;
    this.bottomNavigationBar = bottomNavigationBar;
    // Registers the included binding as contained by this one, so rebinds it requests are
    // scheduled through this binding; topBrandingBar gets the same treatment below.
    setContainedBinding(this.bottomNavigationBar);
    this.titleText = titleText;
    this.topBrandingBar = topBrandingBar;
    setContainedBinding(this.topBrandingBar);
    this.askUsRecycler = askUsRecycler;
  }
}
