/*
 * Dagger subcomponent that injects PhoneVerificationActivity's members; its Builder, from
 * AndroidInjector.Builder, takes the activity as seed and then produces the injector that fills
 * its fields.
 */
package com.valdador.jagruti.di.component;

import com.valdador.jagruti.ui.login.phone_verify.PhoneVerificationActivity;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.android.support.AndroidSupportInjectionModule;

@Subcomponent(
        modules = AndroidSupportInjectionModule.class)
public interface PhoneVerificationSubcomponent extends AndroidInjector<PhoneVerificationActivity> {

  @Subcomponent.Builder
  abstract class Builder extends AndroidInjector.Builder<PhoneVerificationActivity> {}
}
