/*
 * Field-injection helpers for OfferDetailActivity. One writes a ViewModelFactory into its
 * viewModelFactory field and the other writes Dagger's fragment injector into fragmentInjector, so
 * neither field can be private.
 */
package com.valdador.jagruti.ui.offer_detail;

import com.valdador.jagruti.ViewModelFactory;

public abstract class OfferDetailActivity_MembersInjector implements dagger.MembersInjector<OfferDetailActivity> {

    /**
     * Writes the view-model factory field.
     */
    public static void injectAndroidInjector(OfferDetailActivity instance, ViewModelFactory viewModelFactory) {
        instance.viewModelFactory = viewModelFactory;
    }

    public static void injectFragmentInjector(OfferDetailActivity instance, dagger.android.DispatchingAndroidInjector<androidx.fragment.app.Fragment> fragmentInjector) {
        instance.fragmentInjector = fragmentInjector;
    }
}
