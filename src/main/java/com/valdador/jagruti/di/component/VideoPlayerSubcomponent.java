/*
 * Declares the Dagger injector for VideoPlayerActivity; the nested Builder inherits
 * AndroidInjector.Builder, seeding the activity instance and then building a component that
 * injects its members.
 */
package com.valdador.jagruti.di.component;

import com.valdador.jagruti.ui.videos.videoplayer.VideoPlayerActivity;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.android.support.AndroidSupportInjectionModule;

@Subcomponent(
        modules = AndroidSupportInjectionModule.class)
public interface VideoPlayerSubcomponent extends AndroidInjector<VideoPlayerActivity> {

  @Subcomponent.Builder
  abstract class Builder extends AndroidInjector.Builder<VideoPlayerActivity> {}
}
