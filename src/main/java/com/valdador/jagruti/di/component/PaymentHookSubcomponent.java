/*
 * Declares how PaymentHookActivity gets its dependencies: a Dagger subcomponent with
 * AndroidSupportInjectionModule, built by a Builder that is seeded with the activity instance.
 */
package com.valdador.jagruti.di.component;

import com.valdador.jagruti.ui.payments.PaymentHookActivity;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.android.support.AndroidSupportInjectionModule;

@Subcomponent(
        modules = AndroidSupportInjectionModule.class)
public interface PaymentHookSubcomponent extends AndroidInjector<PaymentHookActivity> {

  @Subcomponent.Builder
  abstract class Builder extends AndroidInjector.Builder<PaymentHookActivity> {}
}
