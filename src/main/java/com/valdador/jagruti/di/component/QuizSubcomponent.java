/*
 * Dagger subcomponent that injects QuizActivity; the Builder inherits AndroidInjector.Builder, so
 * one component is created from the activity it will fill.
 */
package com.valdador.jagruti.di.component;

import com.valdador.jagruti.ui.quiz.QuizActivity;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.android.support.AndroidSupportInjectionModule;

@Subcomponent(
        modules = AndroidSupportInjectionModule.class)
public interface QuizSubcomponent extends AndroidInjector<QuizActivity> {

  @Subcomponent.Builder
  abstract class Builder extends AndroidInjector.Builder<QuizActivity> {}
}
