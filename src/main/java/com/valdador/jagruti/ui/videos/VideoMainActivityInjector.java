package com.valdador.jagruti.ui.videos;

import com.valdador.jagruti.ViewModelFactory;

public final class VideoMainActivityInjector implements e.b_2<VideoMainActivity> {

  public static void injectAppComponent(VideoMainActivity instance, ViewModelFactory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }

  /**
   * Sets fields directly; both must stay visible within this package.
   */
  public static void injectFragmentStack(VideoMainActivity instance, e.c.c_2<b.k.a.d_2> fragmentStack) {
    instance.fragmentStack = fragmentStack;
  }
}
