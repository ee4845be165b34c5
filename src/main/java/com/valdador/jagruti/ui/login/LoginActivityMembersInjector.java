package com.valdador.jagruti.ui.login;

import b.k.a.d_2;

import com.valdador.jagruti.ViewModelFactory;

import e.b_2;

/**
 * Static setters for LoginActivity's injected fields. Each call overwrites the field it sets.
 */
public final class LoginActivityMembersInjector implements b_2<LoginActivity> {

    public static void injectViewModelProvider(
            LoginActivity activity, e.c.c_2<d_2> viewModelProvider) {
        activity.viewModelProvider = viewModelProvider;
    }

    public static void injectAndroidInjector(LoginActivity activity, ViewModelFactory viewModelFactory) {
        activity.viewModelFactory = viewModelFactory;
    }
}
