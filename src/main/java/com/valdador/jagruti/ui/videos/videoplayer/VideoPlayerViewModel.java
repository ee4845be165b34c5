/*
 * View model for the player screen: it tells whether the user is logged in and records an
 * incomplete viewing. logIncompleteVideo sends an analytics event, then queries userActivities for
 * this user's record of the video with the highest watch count. It appends a new activity document
 * built from that record, or a fresh one when none exists. userId is a public field that callers
 * set before logging; both the query and the writes use it as given.
 */
package com.valdador.jagruti.ui.videos.videoplayer;

import android.os.Bundle;
import android.util.Log;

import com.facebook.FacebookSdk;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.firestore.DocumentReference;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.Query;
import com.google.firebase.firestore.QuerySnapshot;
import com.valdador.jagruti.base.BaseViewModel;
import com.valdador.jagruti.data.repository.DataManager;
import com.valdador.jagruti.utils.rx.SchedulerProvider;

import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;

import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class VideoPlayerViewModel extends BaseViewModel<VideoPlayerView> {
    private FirebaseFirestore firestore = FirebaseFirestore.getInstance();
    private FirebaseAnalytics firebaseAnalytics;
    /**
     * Read by logIncompleteVideo as the query filter and as the stored user id; nothing in this
     * class assigns it.
     */
    public String userId;

    public VideoPlayerViewModel(DataManager dataManager, SchedulerProvider schedulerProvider) {
        super(dataManager, schedulerProvider);
        firebaseAnalytics = FirebaseAnalytics.getInstance(FacebookSdk.getApplicationContext());
    }

    /**
     * watchTime is stored unchanged under drn; the query and writes complete asynchronously, after
     * this method returns.
     */
    public void logIncompleteVideo(String videoId, String watchTime) {

        Bundle params = new Bundle();
        params.putString("Saathealth", "");
        params.putString("time_duration", watchTime);
        params.putString("id", videoId);

        firebaseAnalytics.logEvent("video_incomplete", params);

        // Fixed at false, so isCmp is written as false and the count is never incremented: an
        // existing count of 3 is written again as 3, and a first record gets 0.
        Boolean isUserData = false;

        String mob = getRepository().getPhoneNumber();
        // The timestamp is taken once, when the method is called, not when the write completes.
        Calendar c = Calendar.getInstance();
        Date d = c.getTime();

        // orderBy with limit(1) returns at most the one document with the highest vdo.wc, so the
        // loop below runs at most once.
        Task<QuerySnapshot> userDoc = firestore
                .collection("userActivities")
                .whereEqualTo("vdo.id", videoId)
                .whereEqualTo("user.id", userId)
                .orderBy("vdo.wc", Query.Direction.DESCENDING)
                .limit(1)
                .get();

        userDoc.addOnSuccessListener(new OnSuccessListener<QuerySnapshot>() {
            @Override
            public void onSuccess(QuerySnapshot queryDocumentSnapshots) {
                if (!queryDocumentSnapshots.isEmpty()) {
                    List<DocumentSnapshot> documents = queryDocumentSnapshots.getDocuments();
                    for (DocumentSnapshot document : documents) {

                        int watchCount = 0;
                        // A missing vdo.wc counts as 0; a non-integer value such as 3.0 makes
                        // parseInt throw.
                        if (document.get("vdo.wc") != null)
                            watchCount = Integer.parseInt(document.get("vdo.wc").toString());
                        if (isUserData) {
                            watchCount = watchCount + 1;
                        }
                        // A new document is added instead of updating the one read, so each call
                        // leaves one more entry in the collection.
                        Map<String, Object> activity = new HashMap<>();
                        Map<String, Object> videoActivity = new HashMap<>();
                        Map<String, Object> userActivity = new HashMap<>();
                        userActivity.put("id", userId);
                        // The stored phone number loses its first three characters, and a null
                        // number becomes an empty string.
                        userActivity.put("phn", mob == null ? "" : mob.substring(3));
                        videoActivity.put("id", videoId);
                        videoActivity.put("wc", watchCount);
                        videoActivity.put("isCmp", isUserData);

                        videoActivity.put("drn", watchTime);

                        activity.put("vdo", videoActivity);
                        activity.put("user", userActivity);

                        Log.d("status", "DocumentSnapshot User Data: " + userActivity);
                        activity.put("aTyp", "video");
                        activity.put("aDte", d);
                        //update database
                        firestore.collection("userActivities").add(activity)
                                .addOnSuccessListener(new OnSuccessListener<DocumentReference>() {
                                    @Override
                                    public void onSuccess(DocumentReference documentReference) {
                                        Log.d("####", "onSuccess_11: User doc added");
                                    }
                                });
                    }
                } else {

                    Map<String, Object> activity = new HashMap<>();
                    Map<String, Object> videoActivity = new HashMap<>();
                    Map<String, Object> userActivity = new HashMap<>();
                    userActivity.put("id", userId);
                    userActivity.put("phn", mob == null ? "" : mob.substring(3));

                    int watchCount = (isUserData ? 1 : 0);
                    videoActivity.put("id", videoId);
                    videoActivity.put("wc", watchCount);
                    videoActivity.put("isCmp", isUserData);

                    videoActivity.put("drn", watchTime);

                    activity.put("vdo", videoActivity);
                    activity.put("user", userActivity);
                    activity.put("aTyp", "video");
                    activity.put("aDte", d);
                    //update database
                    firestore.collection("userActivities").add(activity)
                            .addOnSuccessListener(new OnSuccessListener<DocumentReference>() {
                                @Override
                                public void onSuccess(DocumentReference documentReference) {
                                    Log.d("####", "onSuccess_22: User doc added");
                                }
                            });
                }
            }
        });

        // Only a failed query is logged; the add calls have no failure listener.
        userDoc.addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(Exception e) {
                Log.d("####", "onFailure: " + e);
            }
        });
    }

    /**
     * Any login mode other than the logged-out code counts as logged in.
     */
    public boolean isLoggedIn() {
        return getRepository().getLoggedInMode() != DataManager.LoggedInMode.LOGGED_IN_MODE_LOGGED_OUT.getCode();
    }

}
