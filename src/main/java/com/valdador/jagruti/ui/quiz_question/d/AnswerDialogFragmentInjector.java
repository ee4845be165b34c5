package com.valdador.jagruti.ui.quiz_question.d;

import com.valdador.jagruti.ViewModelFactory;

/**
 * Sets AnswerDialogFragment's package-private viewModelFactory, which onCreateView needs before it
 * builds AnswerDialogPresenter.
 */
public abstract class AnswerDialogFragmentInjector implements dagger.MembersInjector<AnswerDialogFragment> {

    public static void injectHelper(AnswerDialogFragment instance, ViewModelFactory helper) {
        instance.viewModelFactory = helper;
    }

}
