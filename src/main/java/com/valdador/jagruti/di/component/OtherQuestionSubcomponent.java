/*
 * Dagger subcomponent that injects OtherQuestionActivity; the abstract Builder inherits
 * AndroidInjector.Builder, so it is created from the activity instance that will receive the
 * injection.
 */
package com.valdador.jagruti.di.component;

import com.valdador.jagruti.ui.askus.other_question.OtherQuestionActivity;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.android.support.AndroidSupportInjectionModule;

@Subcomponent(modules = AndroidSupportInjectionModule.class)
public interface OtherQuestionSubcomponent extends AndroidInjector<OtherQuestionActivity> {

  @Subcomponent.Builder
  abstract class Builder extends AndroidInjector.Builder<OtherQuestionActivity> {}
}
