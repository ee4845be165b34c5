/*
 * Callback the quiz adapters use to report which quiz item was tapped.
 */
package com.valdador.jagruti.ui.quiz;

import com.valdador.jagruti.offer.QuizItem;

public interface QuizItemListener {
    void openQuiz(QuizItem quizItem);
}
