/*
 * Injects the view-model factory into OtherQuestionActivity's package-visible field, taking the
 * value from the provider at each injectMembers call. The static helper lets a caller inject a
 * factory it already holds.
 */
package com.valdador.jagruti.ui.askus.other_question;

import com.valdador.jagruti.ViewModelFactory;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class OtherQuestionMembersInjector implements MembersInjector<OtherQuestionActivity> {
  private final Provider<ViewModelFactory> viewModelFactoryProvider;

  public OtherQuestionMembersInjector(Provider<ViewModelFactory> viewModelFactoryProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
  }

  @Override
  public void injectMembers(OtherQuestionActivity instance) {
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
  }

  public static void injectViewModelFactory(
      OtherQuestionActivity instance, ViewModelFactory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }
}
