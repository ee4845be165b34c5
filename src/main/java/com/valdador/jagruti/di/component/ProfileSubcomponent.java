/*
 * Injector for ProfileActivity, a Dagger subcomponent installing AndroidSupportInjectionModule,
 * whose Builder is seeded with the activity before the component is built.
 */
package com.valdador.jagruti.di.component;

import com.valdador.jagruti.ui.profile.ProfileActivity;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.android.support.AndroidSupportInjectionModule;

@Subcomponent(modules = AndroidSupportInjectionModule.class)
public interface ProfileSubcomponent extends AndroidInjector<ProfileActivity> {

  @Subcomponent.Builder
  abstract class Builder extends AndroidInjector.Builder<ProfileActivity> {}
}
