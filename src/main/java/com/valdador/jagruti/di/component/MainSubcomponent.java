/*
 * Dagger subcomponent whose single job is injecting MainActivity; the Builder extends
 * AndroidInjector.Builder, which seeds the activity and then builds this component.
 */
package com.valdador.jagruti.di.component;

import com.valdador.jagruti.ui.main.MainActivity;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.android.support.AndroidSupportInjectionModule;

@Subcomponent(modules = AndroidSupportInjectionModule.class)
public interface MainSubcomponent extends AndroidInjector<MainActivity> {

  @Subcomponent.Builder
  abstract class Builder extends AndroidInjector.Builder<MainActivity>{}
}
