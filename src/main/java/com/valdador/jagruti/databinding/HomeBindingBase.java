/*
 * Holds final references to the home screen's views and to its included bottom navigation bar
 * binding. All of them are set once by the protected constructor, which a concrete subclass calls
 * with the views it has located.
 */
package com.valdador.jagruti.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.core.widget.ContentLoadingProgressBar;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.smarteist.autoimageslider.SliderView;

public abstract class HomeBindingBase extends ViewDataBinding {
  @NonNull
  public final ContentLoadingProgressBar progressBar;

  @NonNull
  public final SliderView imageSlider;

  @NonNull
  public final SliderView secondImageSlider;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final BottomNavigationBarBinding bottomNavigationBar;

  /**
   * _localFieldCount goes straight to ViewDataBinding, which uses it to size its table of observed
   * fields.
   */
  protected HomeBindingBase(Object _bindingComponent, View _root, int _localFieldCount,
      ContentLoadingProgressBar progressBar, SliderView imageSlider, SliderView secondImageSlider,
      RecyclerView recyclerView, BottomNavigationBarBinding bottomNavigationBar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.progressBar = progressBar;
    this.imageSlider = imageSlider;
    this.secondImageSlider = secondImageSlider;
    this.recyclerView = recyclerView;
    this.bottomNavigationBar = bottomNavigationBar;
    // Registers the included bar as a child binding. It comes after the assignment because the
    // field would still be null before that line.
    setContainedBinding(this.bottomNavigationBar);
  }
}
