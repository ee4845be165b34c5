/*
 * Field-injection helper that writes a ViewModelFactory into OfferInfoActivity's package-private
 * field, which createViewModel then uses.
 */
package com.valdador.jagruti.ui.offer_detail;

import com.valdador.jagruti.ViewModelFactory;

public abstract class OfferInfoActivity_MembersInjector implements dagger.MembersInjector<OfferInfoActivity> {

    public static void injectViewModelFactory(OfferInfoActivity instance, ViewModelFactory viewModelFactory) {
        instance.viewModelFactory = viewModelFactory;
    }
}
