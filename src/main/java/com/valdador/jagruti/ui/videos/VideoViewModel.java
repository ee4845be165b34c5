/*
 * View model for the video screens: it passes its data manager and scheduler provider to
 * BaseViewModel and calls FirebaseFirestore.getInstance() on construction.
 */
package com.valdador.jagruti.ui.videos;

import com.google.firebase.firestore.FirebaseFirestore;
import com.valdador.jagruti.base.BaseViewModel;
import com.valdador.jagruti.data.repository.DataManager;
import com.valdador.jagruti.utils.rx.SchedulerProvider;

public class VideoViewModel extends BaseViewModel<VideoListMarker> {

    public VideoViewModel(DataManager dataManager, SchedulerProvider schedulerProvider) {
        super(dataManager, schedulerProvider);
        FirebaseFirestore.getInstance();
    }
}
