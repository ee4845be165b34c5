/*
 * Extends AndroidInjector so AnswerDialogFragment is injected through a per-fragment builder.
 */
package com.valdador.jagruti.ui.quiz_question.d;

public interface AnswerDialogComponent extends dagger.android.AndroidInjector<AnswerDialogFragment> {
    abstract class Builder extends dagger.android.AndroidInjector.Builder<AnswerDialogFragment> { }
}
