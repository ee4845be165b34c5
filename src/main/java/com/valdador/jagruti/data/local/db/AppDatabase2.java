/*
 * Declares a reactive view of the two quiz tables. Each call returns an Observable of a Boolean,
 * either whether a table holds rows or whether a list was saved.
 */
package com.valdador.jagruti.data.local.db;

import com.valdador.jagruti.quiz.OptionResponse;
import com.valdador.jagruti.quiz.QuestionResponse;

import io.reactivex.Observable;

import java.util.List;

/**
 * The local quiz tables as the data manager sees them: whether each holds rows, and saving a list.
 */
public interface AppDatabase2 {

    Observable<Boolean> isQuestionsSeeded();

    Observable<Boolean> isOptionsSeeded();

    Observable<Boolean> saveQuestions(List<QuestionResponse> questions);

    Observable<Boolean> saveOptions(List<OptionResponse> options);
}
