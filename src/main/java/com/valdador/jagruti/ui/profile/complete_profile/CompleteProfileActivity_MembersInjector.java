/*
 * Dagger member injector for CompleteProfileActivity. It holds a provider of ViewModelFactory, and
 * on each injectMembers call it fetches one instance and writes it into the activity's
 * viewModelFactory field.
 */
package com.valdador.jagruti.ui.profile.complete_profile;

import com.valdador.jagruti.ViewModelFactory;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class CompleteProfileActivity_MembersInjector implements MembersInjector<CompleteProfileActivity> {
  private final Provider<ViewModelFactory> viewModelFactoryProvider;

  public CompleteProfileActivity_MembersInjector(Provider<ViewModelFactory> viewModelFactoryProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
  }

  @Override
  public void injectMembers(CompleteProfileActivity instance) {
    injectPresenter(instance, viewModelFactoryProvider.get());
  }

  /**
   * Can also be called on its own with a ready factory, bypassing the provider; it assigns without
   * any null check.
   */
  public static void injectPresenter(CompleteProfileActivity activity, ViewModelFactory viewModelFactory) {
    activity.viewModelFactory = viewModelFactory;
  }

}
