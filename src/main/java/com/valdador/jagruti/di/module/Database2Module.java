/*
 * Each get() builds a new anonymous AppDatabase2. The DAO provider is consulted inside each
 * callable, so the DAO is obtained at subscription time rather than when the wrapper is made.
 * Subscribing twice runs the query or write twice.
 */
package com.valdador.jagruti.di.module;

import com.valdador.jagruti.data.local.db.AppDatabase2;
import com.valdador.jagruti.data.local.db.FeedEntityDao;
import com.valdador.jagruti.quiz.OptionResponse;
import com.valdador.jagruti.quiz.QuestionResponse;

import dagger.internal.Factory;
import io.reactivex.Observable;

import java.util.List;

import javax.inject.Provider;

/**
 * Exposes the quiz tables of the DAO as the reactive AppDatabase2 the data manager works with.
 * Each observable does its database work when subscribed, on the subscriber's scheduler.
 */
public final class Database2Module {
    private Database2Module() {
    }

    public static Factory<AppDatabase2> provideAppDatabase2(AppModule module, Provider<FeedEntityDao> dao) {
        return () -> new AppDatabase2() {
            @Override
            public Observable<Boolean> isQuestionsSeeded() {
                // Emits true if the DAO returned at least one question, and false for an empty
                // list.
                return Observable.fromCallable(() -> !dao.get().getQuestions().isEmpty());
            }

            @Override
            public Observable<Boolean> isOptionsSeeded() {
                // Runs the same check on options, independent of the questions.
                return Observable.fromCallable(() -> !dao.get().getOptions().isEmpty());
            }

            @Override
            public Observable<Boolean> saveQuestions(List<QuestionResponse> questions) {
                return Observable.fromCallable(() -> {
                    // Emits true once setQuestions returns. If it throws, fromCallable delivers
                    // the error instead of a value.
                    dao.get().setQuestions(questions);
                    return true;
                });
            }

            @Override
            public Observable<Boolean> saveOptions(List<OptionResponse> options) {
                return Observable.fromCallable(() -> {
                    // Follows the same pattern: true after setOptions returns, or an error if it
                    // throws.
                    dao.get().setOptions(options);
                    return true;
                });
            }
        };
    }
}
