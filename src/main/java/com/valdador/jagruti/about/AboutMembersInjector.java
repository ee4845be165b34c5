/*
 * Static setter for AboutFragment's package-private viewModelFactory field, which it can reach
 * because both share this package.
 */
package com.valdador.jagruti.about;

import com.valdador.jagruti.ViewModelFactory;

public abstract class AboutMembersInjector
    implements dagger.MembersInjector<AboutFragment> {

    public static void injectViewModelFactory(AboutFragment instance, ViewModelFactory viewModelFactory) {
        instance.viewModelFactory = viewModelFactory;
    }

}
