/*
 * Lets injection set OfferListActivity's package-private viewModelFactory from outside the class;
 * it must run before createViewModel reads the field.
 */
package com.valdador.jagruti.ui.offer_list;

import com.valdador.jagruti.ViewModelFactory;

/**
 * Static setter for OfferListActivity's injected field.
 */
public abstract class OfferListActivityInjector implements dagger.MembersInjector<OfferListActivity> {

    public static void injectViewModelFactory(OfferListActivity instance, ViewModelFactory viewModelFactory) {
        instance.viewModelFactory = viewModelFactory;
    }
}
