/*
 * Static setters that write injected dependencies straight into LoginActivity's fields, one field
 * per method.
 */
package com.valdador.jagruti.ui.login;

import androidx.fragment.app.Fragment;

import com.valdador.jagruti.ViewModelFactory;

import dagger.MembersInjector;

public abstract class LoginActivityMembersInjector implements MembersInjector<LoginActivity> {

    public static void injectViewModelProvider(
            LoginActivity activity, dagger.android.DispatchingAndroidInjector<Fragment> viewModelProvider) {
        activity.viewModelProvider = viewModelProvider;
    }

    /**
     * Stores the ViewModelFactory in viewModelFactory, whatever the method name says.
     */
    public static void injectAndroidInjector(LoginActivity activity, ViewModelFactory viewModelFactory) {
        activity.viewModelFactory = viewModelFactory;
    }
}
