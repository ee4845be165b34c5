/*
 * Assigns the view-model factory to the activity's dataManager field through the static
 * injectSessionManager. injectMembers itself sets nothing.
 */
package com.valdador.jagruti.ui.videos.videocomplete;

import com.valdador.jagruti.ViewModelFactory;

import dagger.MembersInjector;

public final class VideoCompleteActivity_MembersInjector
        implements MembersInjector<VideoCompleteActivity> {

    @Override
    public void injectMembers(VideoCompleteActivity instance) {
        // The factory is supplied through injectSessionManager.
    }

    public static void injectSessionManager(
            VideoCompleteActivity instance, ViewModelFactory dataManager) {
        instance.dataManager = dataManager;
    }
}
