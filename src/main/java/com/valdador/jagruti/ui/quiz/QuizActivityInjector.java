/*
 * Sets the ViewModelFactory on a QuizActivity, which must happen before createViewModel runs.
 */
package com.valdador.jagruti.ui.quiz;

import com.valdador.jagruti.ViewModelFactory;

public abstract class QuizActivityInjector implements dagger.MembersInjector<QuizActivity> {

    public static void injectFactory(QuizActivity instance, ViewModelFactory factory) {
        instance.viewModelFactory = factory;
    }

}
