/*
 * Reads and writes the Firestore data behind the video-complete screen and reports results to its
 * VideoCompleteView target through getTarget(). Each public method starts an asynchronous
 * Firestore task whose success listener either calls the target or chains into the next method:
 * loadCurrentVideo feeds fetchNextVideoData, and fetchRelatedQuiz feeds fetchAttemptedQuizzes,
 * which feeds loadQuiz. recordVideoView stands alone; it adds a watch record to userActivities and
 * raises the video's view count. resultMap_ and currentVideo carry state between chained steps,
 * and the target must be set before any method runs.
 */
package com.valdador.jagruti.ui.videos.videocomplete;

import android.util.Log;

import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.firestore.DocumentReference;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.Query;
import com.google.firebase.firestore.QuerySnapshot;
import com.valdador.jagruti.base.BaseViewModel;
import com.valdador.jagruti.data.repository.DataManager;
import com.valdador.jagruti.utils.rx.SchedulerProvider;

import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

public class VideoCompletePresenter extends BaseViewModel<VideoCompleteView> {

    /**
     * Read once when the presenter is built and used by recordVideoView; fetchAttemptedQuizzes
     * reads the id again instead.
     */
    public String userId = getRepository().getId();
    FirebaseFirestore firestore = FirebaseFirestore.getInstance();
    /**
     * resultMap_ maps each quiz id to the quiz map from one of the user's attempts.
     * fetchAttemptedQuizzes fills it and loadQuiz reads it. It is never cleared, so a later fetch
     * overwrites entries with the same id and keeps the rest.
     */
    private Map<String, Object> quizMap = new HashMap<>();
    private Map<String, Map<String, Object>> resultMap_ = new HashMap<>();
    /**
     * Snapshot of the current video, used as the cursor for the next-video query.
     */
    DocumentSnapshot currentVideo;

    public VideoCompletePresenter(DataManager repository, SchedulerProvider schedulerProvider) {
        super(repository, schedulerProvider);
    }

    /**
     * Finds the video that follows currentVi: across all videos when the topic is empty, otherwise
     * among videos whose tpc array contains the topic. startAfter puts the cursor just past
     * currentVi in the query's order, which is document-id order when there is no orderBy. Only
     * the first returned document is reported.
     */
    public void fetchNextVideoData(DocumentSnapshot currentVi, String videoTopic) {
        Query videosRef;
        if (videoTopic.equalsIgnoreCase("")) {
            Log.d("@@@@", "onFailure: Failed to fetch the video _22 " + videoTopic);
            videosRef = firestore.collection("videos");
        } else {
            Log.d("@@@@", "onFailure: Failed to fetch the video _33 " + videoTopic);
            videosRef = firestore.collection("videos").whereArrayContains("tpc", videoTopic);
        }
        Task<QuerySnapshot> querySnapshotTask = videosRef.startAfter(currentVi)
                .get();

        querySnapshotTask
                .addOnSuccessListener(new OnSuccessListener<QuerySnapshot>() {
                    @Override
                    public void onSuccess(QuerySnapshot queryDocumentSnapshots) {

                        // When nothing follows the current video, the target is not called, so its
                        // next-video fields stay empty.
                        if (queryDocumentSnapshots.isEmpty()) {
                            Log.d("@@@@", "onSuccess: Empty doccc");
                        } else {

                            DocumentSnapshot nextVideoData = queryDocumentSnapshots.getDocuments().get(0); // next Video Data

                            // tpc is an array, so toString gives its list as text; the activity
                            // does not keep this argument.
                            String videoTopic = nextVideoData.getData().get("tpc").toString();
                            String videoUrl = nextVideoData.getData().get("url").toString();
                            // The id comes from _id, falls back to id, and then to the empty
                            // string. An empty id makes the activity's next-video button show its
                            // error toast.
                            String videoId = "";
                            if (nextVideoData.getData().get("_id") == null) {
                                if (nextVideoData.getData().get("id") == null) {
                                    videoId = "";
                                } else {
                                    videoId = nextVideoData.getData().get("id").toString();
                                }
                            } else {
                                videoId = nextVideoData.getData().get("_id").toString();
                            }
                            String videoName = nextVideoData.getData().get("titl").toString();
                            String videoThumb = nextVideoData.getData().get("thmb").toString();

                            getTarget().setNextVideo(videoTopic, videoUrl, videoId, videoName, videoThumb);
                            Log.d("@@@@", "onSuccess_NextVideoData: " + nextVideoData.getData());
                        }
                    }
                });
        querySnapshotTask
                .addOnFailureListener(new OnFailureListener() {
                    @Override
                    public void onFailure(Exception e) {
                        Log.d("@@@@", "onFailure: " + e.getMessage());
                    }
                });

    }

    /**
     * Collects the user's quiz attempts into resultMap_ and then calls loadQuiz, so loadQuiz can
     * tell whether the related quiz was already finished. loadQuiz runs only when this query
     * succeeds.
     */
    public void fetchAttemptedQuizzes(String relatedQuizId) {

        String userId = getRepository().getId();

        Log.d("user_id", userId);

        Task<QuerySnapshot> querySnapshotTask = firestore
                .collection("userActivities")
                .whereEqualTo("aTyp", "quiz")
                .whereEqualTo("user.id", userId)
                .get();

        querySnapshotTask
                .addOnSuccessListener(new OnSuccessListener<QuerySnapshot>() {
                    @Override
                    public void onSuccess(QuerySnapshot queryDocumentSnapshots) {
                        for (DocumentSnapshot userAttemp : queryDocumentSnapshots.getDocuments()) {

                            // A document without a usable quiz map or id throws here. It is logged
                            // and skipped, so the remaining attempts are still collected.
                            try {
                                quizMap = (Map<String, Object>) userAttemp.getData().get("quiz");

                                String quizId = quizMap.get("id").toString();
                                resultMap_.put(quizId, quizMap);

                            } catch (Exception e) {
                                Log.d("fetchAttemptedQuiz", e.toString());
                            }

                            Log.d("fetchAttemptedQuiz", userAttemp.getId());
                        }
                        // Called once after the whole loop, so resultMap_ holds every attempt
                        // before the quiz is checked.
                        loadQuiz(relatedQuizId);
                    }
                });

        querySnapshotTask
                .addOnFailureListener(new OnFailureListener() {
                    @Override
                    public void onFailure(Exception e) {

                        Log.d("fetchAttemptedQuiz", "onFailure: Failed to load");
                    }
                });

    }

    /**
     * Adds a new userActivities record for each view instead of updating the old one. It reads the
     * user's latest record for the video, writes a new one with that count plus one, and reports
     * the count to showVideoComplete. Example: a latest record with wc 2 produces a record with wc
     * 3 and showVideoComplete(3). With no earlier record, the count starts at 1.
     */
    public void recordVideoView(String videoId, String totalDuration) {

        Log.d("update", " IDDDD:: " + videoId + " USER::" + userId);
        String mAcTp = "aTyp";
        String mVideo = "vdo";
        String mVideoId = "id";
        String mPhn = "phn";
        String mAddDate = "aDte";
        String mIsCompleted = "isCmp";
        String mWatchCount = "wc";
        String mDuration = "drn";
        String mWatchCountSort = "vdo.wc";
        String videoIdSort = "vdo.id";
        String userIdSort = "user.id";
        String mUser = "user";

        // Always true in this method, so every call adds one to the count.
        Boolean isCompleted = true;

        String phone = getRepository().getPhoneNumber();

        Date dateTime = Calendar.getInstance().getTime();

        // The two equality filters, the descending orderBy on vdo.wc and limit(1) return only the
        // record with the highest watch count.
        Task<QuerySnapshot> querySnapshotTask = firestore
                .collection("userActivities")
                .whereEqualTo(videoIdSort, videoId)
                .whereEqualTo(userIdSort, userId)
                .orderBy(mWatchCountSort, Query.Direction.DESCENDING)
                .limit(1)
                .get();
        querySnapshotTask
                .addOnSuccessListener(new OnSuccessListener<QuerySnapshot>() {
                    @Override
                    public void onSuccess(QuerySnapshot queryDocumentSnapshots) {
                        if (!queryDocumentSnapshots.isEmpty()) {
                            for (DocumentSnapshot document : queryDocumentSnapshots.getDocuments()) {

                                int watchCount;

                                // A record without vdo.wc counts as zero, so the new record gets
                                // 1.
                                if (document.get(mWatchCountSort) != null) {
                                    watchCount = Integer.parseInt(document.get(mWatchCountSort).toString());
                                } else {
                                    watchCount = 0;
                                }

                                if (isCompleted) {
                                    watchCount = watchCount + 1;
                                }

                                Map<String, Object> userActivityMap = new HashMap<>();
                                Map<String, Object> videoMap = new HashMap<>();
                                Map<String, Object> userMap = new HashMap<>();

                                // The user map stores the user's id under the same id key the
                                // video map uses, which is the user.id path the queries filter on.
                                userMap.put(mVideoId, userId);
                                // A null phone number is stored as the empty string.
                                userMap.put(mPhn, phone == null ? "" : phone.substring(3));
                                videoMap.put(mVideoId, videoId);
                                videoMap.put(mWatchCount, watchCount);
                                videoMap.put(mIsCompleted, isCompleted);
                                videoMap.put(mDuration, totalDuration);

                                userActivityMap.put(mVideo, videoMap);
                                userActivityMap.put(mUser, userMap);

                                Log.d("status", "DocumentSnapshot User Data: " + userMap);
                                userActivityMap.put(mAcTp, "video");
                                userActivityMap.put(mAddDate, dateTime);
                                firestore
                                        .collection("userActivities")
                                        .add(userActivityMap)
                                        .addOnSuccessListener(new OnSuccessListener<DocumentReference>() {
                                            @Override
                                            public void onSuccess(DocumentReference documentReference) {
                                                Log.d("####", "onSuccess_11: User doc added");
                                            }
                                        });

                                // The target gets the new count straight away, without waiting for
                                // the add to complete.
                                getTarget().showVideoComplete(watchCount, totalDuration);
                            }
                        } else {

                            Map<String, Object> userActivityMap = new HashMap<>();
                            Map<String, Object> videoMap = new HashMap<>();
                            Map<String, Object> userMap = new HashMap<>();

                            userMap.put(mVideoId, userId);
                            userMap.put(mPhn, phone == null ? "" : phone.substring(3));

                            // The first record for a video starts at 1, since isCompleted is
                            // always true here.
                            int updateViewCount = 0;
                            if (isCompleted) {
                                updateViewCount = 1;
                            }

                            videoMap.put(mVideoId, videoId);
                            videoMap.put(mWatchCount, updateViewCount);
                            videoMap.put(mIsCompleted, isCompleted);
                            videoMap.put(mDuration, totalDuration);

                            userActivityMap.put(mVideo, videoMap);
                            userActivityMap.put(mUser, userMap);
                            userActivityMap.put(mAcTp, "video");
                            userActivityMap.put(mAddDate, dateTime);
                            firestore
                                    .collection("userActivities")
                                    .add(userActivityMap)
                                    .addOnSuccessListener(new OnSuccessListener<DocumentReference>() {
                                        @Override
                                        public void onSuccess(DocumentReference documentReference) {
                                            Log.d("####", "onSuccess_22: User doc added");
                                        }
                                    });

                            getTarget().showVideoComplete(updateViewCount, totalDuration);
                        }

                        // After either branch, the video's viws counter is read and written back
                        // plus one; for example, 41 becomes 42. The query matches on the _id
                        // field, but the update addresses the document whose id is videoId, so the
                        // two must hold the same value.
                        firestore.collection("videos").whereEqualTo("_id", videoId)
                                .get()
                                .addOnSuccessListener(new OnSuccessListener<QuerySnapshot>() {
                                    @Override
                                    public void onSuccess(QuerySnapshot queryDocumentSnapshots) {
                                        for (DocumentSnapshot videoData : queryDocumentSnapshots.getDocuments()) {
                                            int viewsValue = Integer.parseInt(videoData.get("viws").toString());
                                            Log.d("view_update", "data " + videoData.get("viws"));

                                            firestore
                                                    .collection("videos")
                                                    .document(videoId)
                                                    .update("viws", viewsValue + 1)
                                                    .addOnSuccessListener(new OnSuccessListener<Void>() {
                                                        @Override
                                                        public void onSuccess(Void aVoid) {
                                                            Log.d("update", "Activity updated " + videoData.getId());
                                                        }
                                                    });
                                        }
                                    }
                                });

                    }
                });
        querySnapshotTask
                .addOnFailureListener(new OnFailureListener() {
                    @Override
                    public void onFailure(Exception e) {
                        Log.d("####", "onFailure: " + e);
                    }
                });
    }

    /**
     * Opens the related quiz through the target and marks it played when the stored attempt's nCrt
     * equals its tqst. Example: nCrt 5 of tqst 5 gives isPlayed true and count 5, nCrt 3 of 5
     * gives false and 3, and no attempt gives false and 0. A missing quiz document ends here
     * without any callback.
     */
    public void loadQuiz(String quizId) {
        Task<DocumentSnapshot> docRef = firestore.collection("quiz").document(quizId).get();
        docRef.addOnSuccessListener(new OnSuccessListener<DocumentSnapshot>() {
            @Override
            public void onSuccess(DocumentSnapshot documentSnapshot) {
                String quizId, title, thumb;
                int count = 0;
                Boolean isPlayed = false;

                if (documentSnapshot.exists()) {
                    Log.d("&&&&", "onSuccess: " + documentSnapshot.getData());
                } else {
                    Log.d("&&&&", "onSuccess: Quiz document not found");
                    return;
                }

                // The key looked up in resultMap_ is this document's _id field, not the quizId
                // argument.
                quizId = documentSnapshot.getData().get("_id").toString();
                title = documentSnapshot.getData().get("titl").toString();
                thumb = documentSnapshot.getData().get("thmb").toString();

                if (resultMap_.get(quizId) == null) {
                    Log.d("###1", "mQuiz1");
                    count = 0;
                } else {
                    // Firestore returns whole numbers as Long, hence the cast to long before
                    // narrowing to int.
                    count = (int) (long) resultMap_.get(quizId).get("nCrt");
                    int totalQuestion = (int) (long) resultMap_.get(quizId).get("tqst");
                    if (count != totalQuestion) {
                        Log.d("###", "mQuiz2");
                    } else {
                        Log.d("###", "mAttemp");
                        isPlayed = true;
                    }
                }

                Log.d("###", "ALL_QUIZ_DATA:: ID:" + quizId + " title:" + title + " thumb:" + thumb + " played:" + isPlayed + " countAnd:" + count);
                getTarget().openQuiz(quizId, title, thumb, isPlayed, count);
            }
        });
        docRef.addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(Exception e) {
                Log.d("&&&&", "onFailure: " + e.getMessage());
            }
        });
    }

    /**
     * Looks up the video's rq field. A missing or empty value reports no related quiz, and
     * anything else goes on to fetchAttemptedQuizzes. A missing video document returns with no
     * callback.
     */
    public void fetchRelatedQuiz(String videoID, String videoName) {
        Log.d("@@@@", "onFailure: Failed to fetch the video_11 " + videoID);
        Task<DocumentSnapshot> docRef = firestore
                .collection("videos")
                .document(videoID)
                .get();
        docRef.addOnSuccessListener(new OnSuccessListener<DocumentSnapshot>() {
            @Override
            public void onSuccess(DocumentSnapshot documentSnapshot) {
                Log.d("@@@@", "onSuccess_data: " + documentSnapshot.getData());
                if(!documentSnapshot.exists()){
                    return;
                }
                    Log.d("@@@@", "onSuccess_CURRENT_VIDEO: " + documentSnapshot.getData());
                    // showRelatedQuizLog is called in both branches, with an empty id when rq is
                    // absent.
                    if (documentSnapshot.getData().get("rq") != null) {
                        String quizId = documentSnapshot.getData().get("rq").toString();
                        getTarget().showRelatedQuizLog(quizId, videoName);
                        if (quizId.equalsIgnoreCase("")) {
                            getTarget().showNoRelatedQuiz();
                        } else {
                            fetchAttemptedQuizzes(quizId);
                        }
                        Log.d("@@@@", "onSuccess_QUIE_ID: " + quizId);
                    } else {
                        Log.d("@@@@", "onSuccess_QUIE_ID: NULLL");
                        getTarget().showNoRelatedQuiz();
                        getTarget().showRelatedQuizLog("", videoName);
                    }

            }
        });
        docRef.addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(Exception e) {
                Log.d("@@@@", "onFailure: Failed to fetch the video");
            }
        });
    }

    /**
     * Loads the current video's document, keeps it in currentVideo and uses it as the cursor for
     * fetchNextVideoData. A missing document stops the chain, so setNextVideo is never called.
     */
    public void loadCurrentVideo(String videoID, String videoTopic) {
        Log.d("@@@@", "onFailure: Failed to fetch the video_11 " + videoID + " " + videoTopic);
        Task<DocumentSnapshot> docRef = firestore
                .collection("videos")
                .document(videoID)
                .get();
        docRef.addOnSuccessListener(new OnSuccessListener<DocumentSnapshot>() {
            @Override
            public void onSuccess(DocumentSnapshot documentSnapshot) {
                Log.d("@@@@", "onSuccess_data: " + documentSnapshot.getData());
                if(!documentSnapshot.exists()){
                    return;
                }
                    Log.d("@@@@", "onSuccess: " + documentSnapshot.getData());
                    currentVideo = documentSnapshot;

                fetchNextVideoData(currentVideo, videoTopic);
            }
        });
        docRef.addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(Exception e) {
                Log.d("@@@@", "onFailure: Failed to fetch the video");
            }
        });
    }
}
