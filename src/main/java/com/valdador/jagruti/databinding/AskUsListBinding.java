/*
 * Abstract ViewDataBinding for a list variant of the ask-us screen. It holds the progress bar,
 * back button, title text, one list recycler and the included bottom navigation bar binding; the
 * parentLayout argument is not stored in any field.
 */
package com.valdador.jagruti.databinding;

import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.widget.ContentLoadingProgressBar;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public abstract class AskUsListBinding extends ViewDataBinding {
  public final ContentLoadingProgressBar progressBar;

  public final ImageButton backButton;

  public final BottomNavigationBarBinding bottomNavigationBar;

  public final TextView titleText;

  public final RecyclerView listRecycler;

  protected AskUsListBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ContentLoadingProgressBar progressBar, ImageButton backButton,
      BottomNavigationBarBinding bottomNavigationBar, LinearLayout parentLayout,
      TextView titleText, RecyclerView listRecycler) {
    super(_bindingComponent, _root, _localFieldCount);
    this.progressBar = progressBar;
    this.backButton = backButton;
    this.bottomNavigationBar = bottomNavigationBar;
    // Ties the included bar's rebind requests to this binding's rebind cycle.
    setContainedBinding(this.bottomNavigationBar);
    this.titleText = titleText;
    this.listRecycler = listRecycler;
  }
}
