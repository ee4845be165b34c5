/*
 * Assigns VideoMainActivity's injected fields directly for Dagger: the view model factory and the
 * fragment injector held in fragmentStack, each through its own static method.
 */
package com.valdador.jagruti.ui.videos;

import com.valdador.jagruti.ViewModelFactory;

public abstract class VideoMainActivityInjector implements dagger.MembersInjector<VideoMainActivity> {

  public static void injectAppComponent(VideoMainActivity instance, ViewModelFactory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }

  public static void injectFragmentStack(VideoMainActivity instance, dagger.android.DispatchingAndroidInjector<androidx.fragment.app.Fragment> fragmentStack) {
    instance.fragmentStack = fragmentStack;
  }
}
