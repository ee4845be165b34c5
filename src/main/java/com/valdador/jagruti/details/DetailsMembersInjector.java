/*
 * Static setter for DetailsFragment's package-private viewModelFactory field, which it can reach
 * because both share this package.
 */
package com.valdador.jagruti.details;

import com.valdador.jagruti.ViewModelFactory;

public abstract class DetailsMembersInjector
    implements dagger.MembersInjector<DetailsFragment> {

    public static void injectViewModelFactory(DetailsFragment instance, ViewModelFactory viewModelFactory) {
        instance.viewModelFactory = viewModelFactory;
    }

}
