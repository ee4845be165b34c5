/*
 * Members-injector for VideoListActivity, declared as a Dagger subcomponent; the Builder from
 * AndroidInjector.Builder takes the activity as its seed before building.
 */
package com.valdador.jagruti.di.component;

import com.valdador.jagruti.ui.videos.VideoListActivity;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.android.support.AndroidSupportInjectionModule;

@Subcomponent(modules = AndroidSupportInjectionModule.class)
public interface VideoListSubcomponent extends AndroidInjector<VideoListActivity> {

  @Subcomponent.Builder
  abstract class Builder extends AndroidInjector.Builder<VideoListActivity>{}
}
