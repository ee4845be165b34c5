/*
 * Abstract ViewDataBinding for a questions screen, exposing its progress bar, back button and
 * questions recycler plus the bindings of two included layouts, a top branding bar and a bottom
 * navigation bar. QuestionsBindingImpl supplies the views and keeps those included bindings in
 * step.
 */
package com.valdador.jagruti.databinding;

import android.view.View;
import android.widget.ImageButton;

import androidx.core.widget.ContentLoadingProgressBar;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public abstract class QuestionsBinding extends ViewDataBinding {
  public final ContentLoadingProgressBar progressBar;

  public final ImageButton backButton;

  public final BottomNavigationBarBinding bottomNavigationBar;

  public final RecyclerView questionsListRecycler;

  public final LogoPairBaseBinding topBrandingBar;

  protected QuestionsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ContentLoadingProgressBar progressBar, ImageButton backButton,
      BottomNavigationBarBinding bottomNavigationBar, RecyclerView questionsListRecycler,
      LogoPairBaseBinding topBrandingBar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.progressBar = progressBar;
    this.backButton = backButton;
    this.bottomNavigationBar = bottomNavigationBar;
    // Each included binding is marked as contained, so its rebind requests go through this
    // binding.
    setContainedBinding(this.bottomNavigationBar);
    this.questionsListRecycler = questionsListRecycler;
    this.topBrandingBar = topBrandingBar;
    setContainedBinding(this.topBrandingBar);
  }
}
