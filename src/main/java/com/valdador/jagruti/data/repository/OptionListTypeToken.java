/*
 * Gson TypeToken subclass whose declared superclass carries List<OptionResponse>, so getType()
 * returns that full generic type for parsing option lists.
 */
package com.valdador.jagruti.data.repository;

import com.valdador.jagruti.quiz.OptionResponse;

import com.google.gson.reflect.TypeToken;

import java.util.List;

class OptionListTypeToken extends TypeToken<List<OptionResponse>> {
    OptionListTypeToken(AppDataManager appDataManager) {
    }
}
