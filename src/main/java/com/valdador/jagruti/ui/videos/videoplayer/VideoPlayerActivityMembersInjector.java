/*
 * Gives a VideoPlayerActivity its ViewModelFactory by writing the package-visible field that
 * createViewModel later reads.
 */
package com.valdador.jagruti.ui.videos.videoplayer;

import com.valdador.jagruti.ViewModelFactory;

public abstract class VideoPlayerActivityMembersInjector implements dagger.MembersInjector<VideoPlayerActivity> {
    public static void injectViewModelFactory(VideoPlayerActivity instance, ViewModelFactory viewModelFactory_)
    {
        instance.viewModelFactory = viewModelFactory_;
    }
}
