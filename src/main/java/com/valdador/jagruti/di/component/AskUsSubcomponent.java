/*
 * Dagger subcomponent that performs members-injection into AskUsActivity; its nested Builder,
 * taken from AndroidInjector.Builder, seeds the activity before building the injector.
 */
package com.valdador.jagruti.di.component;

import com.valdador.jagruti.ui.askus.AskUsActivity;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.android.support.AndroidSupportInjectionModule;

@Subcomponent(modules = AndroidSupportInjectionModule.class)
public interface AskUsSubcomponent extends AndroidInjector<AskUsActivity> {

  @Subcomponent.Builder
  abstract class Builder extends AndroidInjector.Builder<AskUsActivity> {}
}
