package com.valdador.jagruti.ui.splash;

import com.valdador.jagruti.ViewModelFactory;

import e.b_2;

public final class SplashActivityMembersInjector implements b_2<SplashActivity> {

    /**
     * Assigns the field directly, which is why viewModelFactory is not private.
     */
    public static void injectViewModelFactory(SplashActivity instance, ViewModelFactory viewModelFactory) {
        instance.viewModelFactory = viewModelFactory;
    }
}
