/*
 * Callback through which the view model hands a loaded question list to the screen.
 */
package com.valdador.jagruti.ui.askus;

import com.valdador.jagruti.data.model.askus.Question;

import java.util.List;

public interface AskUsView {

    void showQuestions(List<Question> questionList);
}
