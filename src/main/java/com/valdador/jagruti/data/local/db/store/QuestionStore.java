/*
 * Contract for reading and replacing the stored list of quiz question responses.
 */
package com.valdador.jagruti.data.local.db.store;

import com.valdador.jagruti.quiz.QuestionResponse;

import java.util.List;

public interface QuestionStore {
    List<QuestionResponse> getQuestions();
    void setQuestions(List<QuestionResponse> questions);

}
