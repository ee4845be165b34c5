/*
 * Static helpers that fill QuizQuestionActivity's package-private injected fields: injectAnalytics
 * stores the given ViewModelFactory in viewModelFactory, and injectAndroidInjector stores the
 * fragment injector.
 */
package com.valdador.jagruti.ui.quiz_question;

import com.valdador.jagruti.ViewModelFactory;

import androidx.fragment.app.Fragment;

public abstract class QuizQuestionActivityInjector implements dagger.MembersInjector<QuizQuestionActivity> {

    public static void injectAnalytics(QuizQuestionActivity instance, ViewModelFactory androidInjector) {
        instance.viewModelFactory = androidInjector;
    }

    public static void injectAndroidInjector(QuizQuestionActivity instance, dagger.android.DispatchingAndroidInjector<Fragment> androidInjector) {
        instance.androidInjector = androidInjector;
    }
}
