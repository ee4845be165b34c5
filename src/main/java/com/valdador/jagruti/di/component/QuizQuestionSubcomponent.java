/*
 * Dagger subcomponent that performs injection into QuizQuestionActivity; the nested Builder
 * extends AndroidInjector.Builder, seeding the activity instance and then building this component
 * around it.
 */
package com.valdador.jagruti.di.component;

import com.valdador.jagruti.ui.quiz_question.QuizQuestionActivity;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.android.support.AndroidSupportInjectionModule;

@Subcomponent(
        modules = AndroidSupportInjectionModule.class)
public interface QuizQuestionSubcomponent extends AndroidInjector<QuizQuestionActivity> {

  @Subcomponent.Builder
  abstract class Builder extends AndroidInjector.Builder<QuizQuestionActivity> {}
}
