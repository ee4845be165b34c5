/*
 * Gives ConflictDialogFragment its ViewModelFactory by direct field assignment, which has to run
 * before the fragment creates its view model.
 */
package com.valdador.jagruti.ui.login.conflict;

import com.valdador.jagruti.ViewModelFactory;

public abstract class ConflictFragmentMembersInjector implements dagger.MembersInjector<ConflictDialogFragment> {
    public static void injectViewModelFactory(ConflictDialogFragment fragment, ViewModelFactory viewModelFactory) {
        fragment.viewModelFactory = viewModelFactory;
    }
}
