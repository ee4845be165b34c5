package com.valdador.jagruti.ui.profile;

import com.valdador.jagruti.ViewModelFactory;

/**
 * Writes the package-private viewModelFactory field, so this class must stay in ProfileActivity's
 * package.
 */
public abstract class ProfileMembersInjector implements dagger.MembersInjector<ProfileActivity> {

  /**
   * Injects the {@link ViewModelFactory} into the
   * {@code viewModelFactory} field of the given activity.
   */
  public static void injectViewModelFactory(ProfileActivity instance,
      ViewModelFactory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }
}
