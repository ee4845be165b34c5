/*
 * View model for the topic video list, built from a data manager and a scheduler provider that are
 * handed to the base class.
 */
package com.valdador.jagruti.ui.videos.topicvideos;

import com.valdador.jagruti.base.BaseViewModel;
import com.valdador.jagruti.data.repository.DataManager;
import com.valdador.jagruti.utils.rx.SchedulerProvider;

public class TopicVideosViewModel extends BaseViewModel<TopicVideosView> {
    public TopicVideosViewModel(DataManager manager, SchedulerProvider provider) {
        super(manager, provider);
    }

    /**
     * Returns true for any stored logged-in mode except the logged-out code.
     */
    public boolean isLoggedIn() {
        return getRepository().getLoggedInMode()
                != DataManager.LoggedInMode.LOGGED_IN_MODE_LOGGED_OUT.getCode();
    }
}
