/*
 * Sets VideoListActivity's appComponent view-model factory field directly, for Dagger member
 * injection.
 */
package com.valdador.jagruti.ui.videos;

import com.valdador.jagruti.ViewModelFactory;

public abstract class VideoListActivityInjector implements dagger.MembersInjector<VideoListActivity> {

  public static void injectAppComponent(VideoListActivity instance, ViewModelFactory appComponent) {
    instance.appComponent = appComponent;
  }
}
