/*
 * Dagger members injector for FeedActivity: injectMembers takes a ViewModelFactory from the
 * provider and writes it into the activity's package-visible viewModelFactory field, which
 * createViewModel needs in order to build the view model.
 */
package com.valdador.jagruti.ui.feed;

import com.valdador.jagruti.ViewModelFactory;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class FeedActivityInjector implements MembersInjector<FeedActivity> {

  private final Provider<ViewModelFactory> viewModelFactoryProvider;

  public FeedActivityInjector(Provider<ViewModelFactory> viewModelFactoryProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
  }

  @Override
  public void injectMembers(FeedActivity instance) {
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
  }

  public static void injectViewModelFactory(FeedActivity instance, ViewModelFactory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }
}
