package com.valdador.jagruti.ui.login.conflict;

import com.valdador.jagruti.ViewModelFactory;

public final class ConflictFragmentMembersInjector implements e.b_2<ConflictDialogFragment> {
    public static void injectViewModelFactory(ConflictDialogFragment fragment, ViewModelFactory viewModelFactory) {
        fragment.viewModelFactory = viewModelFactory;
    }
}
