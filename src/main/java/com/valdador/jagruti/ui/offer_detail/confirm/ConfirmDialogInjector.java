/*
 * Static setter through which injection fills ConfirmDialogFragment's package-private
 * viewModelFactory field, which is why that field cannot be private.
 */
package com.valdador.jagruti.ui.offer_detail.confirm;

import com.valdador.jagruti.ViewModelFactory;

public abstract class ConfirmDialogInjector implements dagger.MembersInjector<ConfirmDialogFragment> {
    public static void injectViewModelFactory(ConfirmDialogFragment fragment, ViewModelFactory viewModelFactory) {
        fragment.viewModelFactory = viewModelFactory;
    }
}
