/*
 * Declares the Dagger injector for CompleteProfileActivity with AndroidSupportInjectionModule
 * installed; the Builder subclass supplies the seed-and-build steps that AndroidInjector.Builder
 * defines for the activity instance.
 */
package com.valdador.jagruti.di.component;

import com.valdador.jagruti.ui.profile.complete_profile.CompleteProfileActivity;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.android.support.AndroidSupportInjectionModule;

@Subcomponent(modules = AndroidSupportInjectionModule.class)
public interface CompleteProfileSubcomponent extends AndroidInjector<CompleteProfileActivity> {

  @Subcomponent.Builder
  abstract class Builder extends AndroidInjector.Builder<CompleteProfileActivity> {}
}
