/*
 * Empty type AnswerDialogFragment implements so AnswerDialogPresenter can hold it as target.
 */
package com.valdador.jagruti.ui.quiz_question.d;

public interface AnswerDialogContract {
}
