/*
 * Declares the Dagger injector for SelectedQuestionActivity with AndroidSupportInjectionModule;
 * the Builder subclass takes the activity instance as its seed, then builds the component that
 * injects it.
 */
package com.valdador.jagruti.di.component;

import com.valdador.jagruti.ui.askus.selected_question.SelectedQuestionActivity;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.android.support.AndroidSupportInjectionModule;

@Subcomponent(
        modules = AndroidSupportInjectionModule.class)
public interface SelectedQuestionSubcomponent extends AndroidInjector<SelectedQuestionActivity> {

  @Subcomponent.Builder
  abstract class Builder extends AndroidInjector.Builder<SelectedQuestionActivity> {}
}
