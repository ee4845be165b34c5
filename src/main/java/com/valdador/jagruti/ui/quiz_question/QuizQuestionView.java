/*
 * Callbacks the quiz question screen implements; AnswerDialogFragment reaches finishQuiz through
 * the presenter's target once the last question is answered correctly.
 */
package com.valdador.jagruti.ui.quiz_question;

import com.valdador.jagruti.offer.OfferCollection;

import java.util.List;

public interface QuizQuestionView {
    void showResultDialog(Boolean ansResult,int count, int offerList, Boolean isPlayed);
    void showOfferDetails(String type, String option1, String option2, String option3, String option4, String qImage);

    void showQuestionList(List<OfferCollection> offerList, int count);

    void showSelectedChoices(List<Integer> selectedChoices);

    void setProgressVisible(boolean show);

    void finishQuiz();

    void showError(String message);
}
