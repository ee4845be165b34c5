/*
 * Static helpers that assign a ViewModelFactory and a Fragment-dispatching AndroidInjector
 * directly to a MainActivity's fields, each taking the target activity and the value to store.
 */
package com.valdador.jagruti.ui.main;

import com.valdador.jagruti.ViewModelFactory;

public abstract class MainActivity_MembersInjector implements dagger.MembersInjector<MainActivity> {
  public static void injectFactory(MainActivity instance, ViewModelFactory factory) {
    instance.viewModelFactory = factory;
  }

  public static void injectAndroidInjector(MainActivity instance, dagger.android.DispatchingAndroidInjector<androidx.fragment.app.Fragment> supertype) {
    instance.androidInjector = supertype;
  }
}
