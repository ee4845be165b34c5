/*
 * Writes the injected view-model factory into SplashActivity's package-visible field, which must
 * happen before createViewModel reads it.
 */
package com.valdador.jagruti.ui.splash;

import com.valdador.jagruti.ViewModelFactory;

import dagger.MembersInjector;

public abstract class SplashActivityMembersInjector implements MembersInjector<SplashActivity> {

    public static void injectViewModelFactory(SplashActivity instance, ViewModelFactory viewModelFactory) {
        instance.viewModelFactory = viewModelFactory;
    }
}
