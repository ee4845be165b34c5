/*
 * Assigns the injected factory to TutoActivity's package-visible field, which createViewModel
 * needs before it builds the presenter.
 */
package com.valdador.jagruti.ui.tuto;

import com.valdador.jagruti.ViewModelFactory;

import dagger.MembersInjector;

public abstract class TutoActivityMembersInjector implements MembersInjector<TutoActivity> {

    public static void injectViewModelFactory(TutoActivity instance, ViewModelFactory viewModelFactory) {
        instance.viewModelFactory = viewModelFactory;
    }
}
