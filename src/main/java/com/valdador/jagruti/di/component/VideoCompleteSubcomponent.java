/*
 * Dagger subcomponent that injects VideoCompleteActivity; its nested Builder inherits
 * AndroidInjector.Builder, so it seeds the activity and then builds the component that fills it.
 */
package com.valdador.jagruti.di.component;

import com.valdador.jagruti.ui.videos.videocomplete.VideoCompleteActivity;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.android.support.AndroidSupportInjectionModule;

@Subcomponent(modules = AndroidSupportInjectionModule.class)
public interface VideoCompleteSubcomponent extends AndroidInjector<VideoCompleteActivity> {

  @Subcomponent.Builder
  abstract class Builder extends AndroidInjector.Builder<VideoCompleteActivity>{}

}
