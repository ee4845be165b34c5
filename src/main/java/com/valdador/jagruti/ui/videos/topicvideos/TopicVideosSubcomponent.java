/*
 * Dagger Android injector for TopicVideosFragment, created through its nested Builder.
 */
package com.valdador.jagruti.ui.videos.topicvideos;

import dagger.android.AndroidInjector;

public interface TopicVideosSubcomponent extends AndroidInjector<TopicVideosFragment> {
    abstract class Builder extends AndroidInjector.Builder<TopicVideosFragment> {
    }
}
