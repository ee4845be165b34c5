package com.valdador.jagruti.ui.tuto;

import com.valdador.jagruti.ViewModelFactory;

import e.b_2;

public final class TutoActivityMembersInjector implements b_2<TutoActivity> {

    /**
     * Assigns the package-private field directly, bypassing any setter.
     */
    public static void injectViewModelFactory(TutoActivity instance, ViewModelFactory viewModelFactory) {
        instance.viewModelFactory = viewModelFactory;
    }
}
