/*
 * Dagger members injector that stores the ViewModelFactory in the fragment's package-private
 * activity field, which createViewModel later reads.
 */
package com.valdador.jagruti.ui.videos.topicvideos;

import com.valdador.jagruti.ViewModelFactory;

import dagger.MembersInjector;

public abstract class TopicVideosFragment_MembersInjector implements MembersInjector<TopicVideosFragment> {

    public static void injectActivity(TopicVideosFragment instance, ViewModelFactory activity) {
        instance.activity = activity;
    }
}
