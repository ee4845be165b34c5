/*
 * Dagger subcomponent that injects VideoMainActivity with AndroidSupportInjectionModule installed;
 * the abstract Builder seeds the activity instance and then builds this component.
 */
package com.valdador.jagruti.di.component;

import com.valdador.jagruti.ui.videos.VideoMainActivity;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.android.support.AndroidSupportInjectionModule;

@Subcomponent(
        modules = AndroidSupportInjectionModule.class)
public interface VideoMainSubcomponent extends AndroidInjector<VideoMainActivity> {

  @Subcomponent.Builder
  abstract class Builder extends AndroidInjector.Builder<VideoMainActivity> {}
}
