/*
 * Injector for LoginActivity: a Dagger subcomponent with AndroidSupportInjectionModule, created
 * through a Builder that takes the activity instance as its seed.
 */
package com.valdador.jagruti.di.component;

import com.valdador.jagruti.ui.login.LoginActivity;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.android.support.AndroidSupportInjectionModule;

@Subcomponent(modules = AndroidSupportInjectionModule.class)
public interface LoginSubcomponent extends AndroidInjector<LoginActivity> {

  @Subcomponent.Builder
  abstract class Builder extends AndroidInjector.Builder<LoginActivity> {}
}
