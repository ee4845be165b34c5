/*
 * Field-injection helper that writes a ViewModelFactory directly into the dialog's field, which is
 * why that field is not private.
 */
package com.valdador.jagruti.ui.main.rateus;

import com.valdador.jagruti.ViewModelFactory;

public abstract class RateUsDialog_MembersInjector implements dagger.MembersInjector<RateUsDialog> {

    public static void injectViewModelFactory(RateUsDialog instance, ViewModelFactory viewModelFactory) {
        instance.viewModelFactory = viewModelFactory;
    }
}
