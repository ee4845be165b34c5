/*
 * Dagger subcomponent that injects FeedActivity's members; the abstract Builder reuses
 * AndroidInjector.Builder, so callers hand it the activity and get back a ready injector.
 */
package com.valdador.jagruti.di.component;

import com.valdador.jagruti.ui.feed.FeedActivity;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.android.support.AndroidSupportInjectionModule;

@Subcomponent(modules = AndroidSupportInjectionModule.class)
public interface FeedSubcomponent extends AndroidInjector<FeedActivity>{


  @Subcomponent.Builder
  abstract class Builder extends AndroidInjector.Builder<FeedActivity> {}


}
