package com.valdador.jagruti.ui.payments;

import com.valdador.jagruti.ViewModelFactory;

/**
 * Writes the package-private viewModelFactory field, so this class must stay in the same package
 * as PaymentHookActivity.
 */
public abstract class PaymentHookMembersInjector implements dagger.MembersInjector<PaymentHookActivity> {

  /**
   * Injects the {@link ViewModelFactory} into the
   * {@code viewModelFactory} field of the given activity.
   */
  public static void injectViewModelFactory(PaymentHookActivity instance,
      ViewModelFactory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }
}
