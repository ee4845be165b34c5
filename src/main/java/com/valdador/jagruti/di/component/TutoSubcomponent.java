/*
 * Injector for TutoActivity: a Dagger subcomponent with AndroidSupportInjectionModule, created by
 * a Builder seeded with the activity instance.
 */
package com.valdador.jagruti.di.component;

import com.valdador.jagruti.ui.tuto.TutoActivity;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.android.support.AndroidSupportInjectionModule;

@Subcomponent(modules = AndroidSupportInjectionModule.class)
public interface TutoSubcomponent extends AndroidInjector<TutoActivity> {

  @Subcomponent.Builder
  abstract class Builder extends AndroidInjector.Builder<TutoActivity> {}
}
