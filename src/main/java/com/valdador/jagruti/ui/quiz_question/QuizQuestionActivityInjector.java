package com.valdador.jagruti.ui.quiz_question;

import com.valdador.jagruti.ViewModelFactory;

import b.k.a.d_2;

public final class QuizQuestionActivityInjector implements e.b_2<QuizQuestionActivity> {

    public static void injectAnalytics(QuizQuestionActivity instance, ViewModelFactory androidInjector) {
        instance.viewModelFactory = androidInjector;
    }

    public static void injectAndroidInjector(QuizQuestionActivity instance, e.c.c_2<d_2> androidInjector) {
        instance.androidInjector = androidInjector;
    }
}
