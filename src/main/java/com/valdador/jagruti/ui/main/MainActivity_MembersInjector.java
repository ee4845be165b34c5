package com.valdador.jagruti.ui.main;

import com.valdador.jagruti.ViewModelFactory;

public final class MainActivity_MembersInjector implements e.b_2<MainActivity> {
  /**
   * Writes the field directly with no null check, so a null factory is stored as given.
   */
  public static void injectFactory(MainActivity instance, ViewModelFactory factory) {
    instance.viewModelFactory = factory;
  }

  /**
   * Writes the field directly with no null check, so a null injector is stored as given.
   */
  public static void injectAndroidInjector(MainActivity instance, e.c.c_2<b.k.a.d_2> supertype) {
    instance.androidInjector = supertype;
  }
}
