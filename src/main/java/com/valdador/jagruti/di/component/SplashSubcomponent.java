/*
 * Dagger subcomponent that injects SplashActivity's members; the Builder, extending
 * AndroidInjector.Builder, is seeded with the activity and then builds the injector with
 * AndroidSupportInjectionModule installed.
 */
package com.valdador.jagruti.di.component;

import com.valdador.jagruti.ui.splash.SplashActivity;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.android.support.AndroidSupportInjectionModule;

/**
 *
 * Bindings for SplashActivity
 *
 * **/
@Subcomponent(modules = AndroidSupportInjectionModule.class)
public interface SplashSubcomponent extends AndroidInjector<SplashActivity> {

  @Subcomponent.Builder
  abstract class Builder extends AndroidInjector.Builder<SplashActivity>{}

}
