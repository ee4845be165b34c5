package com.valdador.jagruti.ui.quiz_question.d;

public interface AnswerDialogComponent extends e.c.b_2<AnswerDialogFragment> {
    abstract class Builder extends e.c.b_2.a_2<AnswerDialogFragment> { }
}
