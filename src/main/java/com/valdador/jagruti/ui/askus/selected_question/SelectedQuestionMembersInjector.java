/*
 * Injects the view-model factory into SelectedQuestionActivity's package-visible field, taking the
 * value from the provider at each injectMembers call. The static helper injects a factory the
 * caller already holds.
 */
package com.valdador.jagruti.ui.askus.selected_question;

import com.valdador.jagruti.ViewModelFactory;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SelectedQuestionMembersInjector
    implements MembersInjector<SelectedQuestionActivity> {
  private final Provider<ViewModelFactory> viewModelFactoryProvider;

  public SelectedQuestionMembersInjector(Provider<ViewModelFactory> viewModelFactoryProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
  }

  @Override
  public void injectMembers(SelectedQuestionActivity instance) {
    injectViewModelFactory(
        instance, viewModelFactoryProvider.get());
  }

  public static void injectViewModelFactory(
      SelectedQuestionActivity instance, ViewModelFactory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }
}
