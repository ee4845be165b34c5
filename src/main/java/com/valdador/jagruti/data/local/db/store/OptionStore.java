/*
 * Contract for reading and replacing the stored list of quiz option responses.
 */
package com.valdador.jagruti.data.local.db.store;

import com.valdador.jagruti.quiz.OptionResponse;

import java.util.List;

public interface OptionStore {
    List<OptionResponse> getOptions();
    void setOptions(List<OptionResponse> options);
}
