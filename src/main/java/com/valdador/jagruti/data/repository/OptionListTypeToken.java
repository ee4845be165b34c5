package com.valdador.jagruti.data.repository;

import com.valdador.jagruti.quiz.OptionResponse;

import d.d.f.a0.a_2;

import java.util.List;

/**
 * Subclassed so the List<OptionResponse> element type survives erasure and can be read back for
 * parsing.
 */
class OptionListTypeToken extends a_2<List<OptionResponse>> {
    OptionListTypeToken(AppDataManager appDataManager) {
    }
}
