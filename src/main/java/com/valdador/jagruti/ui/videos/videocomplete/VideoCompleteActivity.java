/*
 * Shows the screen that follows a finished video. On creation it reads the video's details from
 * the launching intent, asks the presenter to record the view and to look up the next video, and
 * then reacts to the presenter's replies through the VideoCompleteView callbacks. The watch count
 * that comes back through showVideoComplete decides whether points are shown and added to the
 * user's leaderBoard document in Firestore. The buttons relaunch the player for the same or the
 * next video, ask for the related quiz, or open a share chooser, and each logs an analytics event
 * first. The next-video button works only after setNextVideo has filled the next-video fields.
 */
package com.valdador.jagruti.ui.videos.videocomplete;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import androidx.core.app.ShareCompat;
import androidx.lifecycle.ViewModelProviders;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.FirebaseFirestore;
import com.valdador.jagruti.R;
import com.valdador.jagruti.ViewModelFactory;
import com.valdador.jagruti.base.BaseActivity;
import com.valdador.jagruti.databinding.VideoCompleteBaseBinding;
import com.valdador.jagruti.ui.quiz_question.QuizQuestionActivity;
import com.valdador.jagruti.ui.videos.videoplayer.VideoPlayerActivity;

import java.util.Calendar;

public class VideoCompleteActivity extends BaseActivity<VideoCompleteBaseBinding, VideoCompletePresenter> implements VideoCompleteView {


    String videoTopic;
    String videoUrl, videoName, videoId, videoThumb;
    String relatedType;
    String totalDuration;

    /**
     * These start empty and are filled only by setNextVideo. The next-video button compares
     * nextVideoId with the empty string, so the defaults mean no next video is known yet rather
     * than null.
     */
    String nextVideoUrl = "";
    String nextVideoId = "";
    String nextVideoName = "";
    String nextVideoThumb = "";
    /**
     * Assigned in createViewModel; every other method here assumes it is already set.
     */
    private VideoCompletePresenter presenter;
    private VideoCompleteBaseBinding binding;

    private FirebaseAnalytics analytics;

    /**
     * Used by createViewModel to build the presenter. It is assigned from outside by
     * VideoCompleteActivity_MembersInjector.injectSessionManager and must be in place before
     * createViewModel runs.
     */
    ViewModelFactory dataManager;
    FirebaseFirestore firestore;

    /**
     * Loads the current video's thumbnail, center-cropped, into the watch-again button, so the
     * replay button shows the video it will replay.
     */
    private void loadThumbnail() {
        Glide.with(this).load(videoThumb).apply(RequestOptions.centerCropTransform()).into(binding.watchAgainButton);
    }

    /**
     * Starts the chain that ends in setNextVideo: the presenter loads the current video's document
     * and uses it as the cursor for the next-video query within videoTopic.
     */
    public void initBinding() {
        presenter.loadCurrentVideo(videoId, videoTopic);
    }

    /**
     * Starts the chain that ends in showVideoComplete: the presenter adds a new watch record and
     * reports the resulting watch count back here.
     */
    public void updateWatchActivity() {
        presenter.recordVideoView(videoId, totalDuration);
    }

    public void initViews() {

    }

    /**
     * Awards points by watch count. The first completion shows 100 and adds 100 to the user's
     * leaderBoard totals, and the second shows 50 and adds 50. Later completions hide the points
     * card and leave Firestore alone. The analytics event with the count is logged in every case.
     */
    @Override
    public void showVideoComplete(int count, String timeDuration) {

        String mUserIdResult;
        String mPoints = "points";
        String mMonthPoints = "monthPoints";
        String mCurrentMonth = "curr-month";

        // A null repository id becomes the empty string, so one isEmpty check below can skip the
        // leaderBoard writes instead of passing an empty document path to Firestore, which rejects
        // it.
        if (presenter.getRepository().getId() == null) {
            mUserIdResult = "";
        } else {
            mUserIdResult = presenter.getRepository().getId();
        }

        // The anonymous listeners may only capture effectively final locals, and mUserIdResult is
        // assigned in two branches, so the listeners use this copy.
        String finalMUserIdResult = mUserIdResult;
        if (count == 1) {

            binding.pointsCardView.setVisibility(View.VISIBLE);
            binding.pointsText.setText("100");

            // The stored totals are read first because the new values are computed on the device
            // from them. When the user has no leaderBoard document, nothing is written.
            if (!mUserIdResult.isEmpty()) firestore.collection("leaderBoard")
                    .document(mUserIdResult)
                    .get()
                    .addOnSuccessListener(new OnSuccessListener<DocumentSnapshot>() {
                        @Override
                        public void onSuccess(DocumentSnapshot documentSnapshot) {


                            if (documentSnapshot.exists()) {

                                Calendar calendar = Calendar.getInstance();

                                // Firestore returns stored whole numbers as Long, so the value is
                                // turned into text and parsed as an int.
                                int mPoint = Integer.parseInt(documentSnapshot.get(mPoints).toString());
                                int mAddMonthValue = 0;

                                // The monthly total grows only when the stored curr-month equals
                                // this month; otherwise it restarts at this award. Calendar.MONTH
                                // is zero-based, so 4 means May. Example: monthPoints 300 with
                                // curr-month 4 becomes 400 in May, but 100 in June. Because of &&,
                                // curr-month is read only when monthPoints is present.
                                if (documentSnapshot.get(mMonthPoints) != null && Integer.parseInt(documentSnapshot.get(mCurrentMonth).toString()) == calendar.get(Calendar.MONTH)) {
                                    mAddMonthValue = Integer.parseInt(documentSnapshot.get(mMonthPoints).toString());
                                    mAddMonthValue = mAddMonthValue + 100;
                                } else {
                                    mAddMonthValue = mAddMonthValue + 100;
                                }

                                mPoint = mPoint + 100;


                                // The total, the monthly total and the month go out as three
                                // separate update calls, each completing on its own. Example:
                                // points 250 becomes 350.
                                Task<Void> mBoardUser = firestore.collection("leaderBoard")
                                        .document(finalMUserIdResult)
                                        .update(mPoints, mPoint);
                                mBoardUser.addOnSuccessListener(new OnSuccessListener<Void>() {
                                    @Override
                                    public void onSuccess(Void aVoid) {
                                    }
                                });
                                mBoardUser.addOnFailureListener(new OnFailureListener() {
                                    @Override
                                    public void onFailure(Exception e) {

                                    }
                                });


                                Task<Void> mBoardUserMonth = firestore.collection("leaderBoard")
                                        .document(finalMUserIdResult)
                                        .update(mMonthPoints, mAddMonthValue);
                                mBoardUserMonth.addOnSuccessListener(new OnSuccessListener<Void>() {
                                    @Override
                                    public void onSuccess(Void aVoid) {
                                    }
                                });
                                mBoardUserMonth.addOnFailureListener(new OnFailureListener() {
                                    @Override
                                    public void onFailure(Exception e) {

                                    }
                                });

                                // Stores the current month so the next award can tell whether
                                // monthPoints belongs to the same month.
                                Task<Void> mCurrentMonthValue = firestore.collection("leaderBoard")
                                        .document(finalMUserIdResult)
                                        .update(mCurrentMonth, calendar.get(Calendar.MONTH));
                                mCurrentMonthValue.addOnSuccessListener(new OnSuccessListener<Void>() {
                                    @Override
                                    public void onSuccess(Void aVoid) {
                                    }
                                });
                                mCurrentMonthValue.addOnFailureListener(new OnFailureListener() {
                                    @Override
                                    public void onFailure(Exception e) {

                                    }
                                });

                            }

                        }
                    });


        }

        // Same flow as the first-completion branch, with 50 points instead of 100. Example: points
        // 350 becomes 400, and a same-month monthPoints of 100 becomes 150.
        if (count == 2) {

            binding.pointsCardView.setVisibility(View.VISIBLE);
            binding.pointsText.setText("50");


            if (!mUserIdResult.isEmpty()) firestore.collection("leaderBoard")
                    .document(mUserIdResult)
                    .get()
                    .addOnSuccessListener(new OnSuccessListener<DocumentSnapshot>() {
                        @Override
                        public void onSuccess(DocumentSnapshot documentSnapshot) {

                            if (documentSnapshot.exists()) {

                                Calendar calendar = Calendar.getInstance();

                                int mPoint = Integer.parseInt(documentSnapshot.get(mPoints).toString());
                                int mAddMonthValue = 0;

                                if (documentSnapshot.get(mMonthPoints) != null && Integer.parseInt(documentSnapshot.get(mCurrentMonth).toString()) == calendar.get(Calendar.MONTH)) {
                                    mAddMonthValue = Integer.parseInt(documentSnapshot.get(mMonthPoints).toString());
                                    mAddMonthValue = mAddMonthValue + 50;
                                } else {
                                    mAddMonthValue = mAddMonthValue + 50;
                                }

                                mPoint = mPoint + 50;


                                Task<Void> mBoardUser = firestore.collection("leaderBoard")
                                        .document(finalMUserIdResult)
                                        .update(mPoints, mPoint);
                                mBoardUser.addOnSuccessListener(new OnSuccessListener<Void>() {
                                    @Override
                                    public void onSuccess(Void aVoid) {
                                    }
                                });
                                mBoardUser.addOnFailureListener(new OnFailureListener() {
                                    @Override
                                    public void onFailure(Exception e) {

                                    }
                                });


                                Task<Void> mBoardUserMonth = firestore.collection("leaderBoard")
                                        .document(finalMUserIdResult)
                                        .update(mMonthPoints, mAddMonthValue);
                                mBoardUserMonth.addOnSuccessListener(new OnSuccessListener<Void>() {
                                    @Override
                                    public void onSuccess(Void aVoid) {
                                    }
                                });
                                mBoardUserMonth.addOnFailureListener(new OnFailureListener() {
                                    @Override
                                    public void onFailure(Exception e) {

                                    }
                                });

                                Task<Void> mCurrentMonthValue = firestore.collection("leaderBoard")
                                        .document(finalMUserIdResult)
                                        .update(mCurrentMonth, calendar.get(Calendar.MONTH));
                                mCurrentMonthValue.addOnSuccessListener(new OnSuccessListener<Void>() {
                                    @Override
                                    public void onSuccess(Void aVoid) {
                                    }
                                });
                                mCurrentMonthValue.addOnFailureListener(new OnFailureListener() {
                                    @Override
                                    public void onFailure(Exception e) {

                                    }
                                });

                            }

                        }
                    });

        }


        // From the third completion on, no points are given and the card is hidden.
        if (count > 2) {
            binding.pointsCardView.setVisibility(View.GONE);
        }

        // Logged for every count, including counts that earned no points.
        Bundle params = new Bundle();
        params.putInt("user_watch_count", count);
        params.putString("video_name", videoName);
        params.putString("time_duration", timeDuration);

        analytics.logEvent("video_complete", params);
    }

    /**
     * Logs which related quiz was found for this video. The presenter passes an empty quizId when
     * the video has none.
     */
    @Override
    public void showRelatedQuizLog(String quizId, String videoName) {
        Bundle params = new Bundle();
        params.putString("quiz_id", quizId);
        params.putString("video_name", videoName);

        analytics.logEvent("video_related_quiz", params);
    }

    /**
     * Hands the related quiz to QuizQuestionActivity. isPlayed says whether the stored attempt was
     * complete, and countAttemp carries the count the presenter read from that attempt. This
     * screen finishes right after starting the quiz, so it does not stay in the back stack.
     */
    @Override
    public void openQuiz(String quizId, String quizTitle, String quizThumb, Boolean isPlayed, int countAttemp) {

        binding.progressBar.hide();
        Intent mIntent = new Intent(VideoCompleteActivity.this, QuizQuestionActivity.class);
        mIntent.putExtra("questionID", quizId);
        mIntent.putExtra("isPlayed", isPlayed);
        mIntent.putExtra("questionPlayed", countAttemp);
        mIntent.putExtra("title", quizTitle);
        mIntent.putExtra("thumb", quizThumb);

        startActivityForResult(mIntent, 2);

        finish();

    }

    /**
     * Called when the video has no related quiz. It hides the spinner shown by the related-quiz
     * button and tells the user.
     */
    @Override
    public void showNoRelatedQuiz() {

        binding.progressBar.hide();

        Toast.makeText(this, getString(R.string.no_related_quiz), Toast.LENGTH_LONG).show();
    }

    /**
     * Keeps the next video's details for the next-video button. tpcName is not stored, so the next
     * video is launched under the current videoTopic.
     */
    @Override
    public void setNextVideo(String tpcName, String url, String id, String videoName, String videoThumb) {

        Log.d("VIDEO_NEXTT", "IDDDDD:" + id);
        nextVideoUrl = url;
        nextVideoId = id;
        nextVideoName = videoName;
        nextVideoThumb = videoThumb;

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_video_complete;
    }

    @Override
    public int getVariableId() {
        return 11;
    }

    /**
     * Builds the presenter from dataManager, so dataManager must already be injected when this
     * runs.
     */
    @Override
    public VideoCompletePresenter createViewModel() {
        presenter = ViewModelProviders.of(this, dataManager).get(VideoCompletePresenter.class);
        return presenter;
    }

    /**
     * Reads the launch extras, wires the buttons and writes the rate-us preference before starting
     * any presenter call. The presenter's callbacks need the binding, Firestore and analytics
     * instances set up here.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        binding = getBinding();
        // Registers this activity as the presenter's target. The presenter reaches the screen only
        // through getTarget() inside its asynchronous callbacks.
        presenter.setTarget(this);

        Bundle mExtras = getIntent().getExtras();

        if (mExtras != null) {
            videoTopic = mExtras.getString("videoTopic");
        }
        // relatedType must end up non-null, because it is compared with equalsIgnoreCase further
        // down.
        videoUrl = mExtras.getString("url");
        videoName = mExtras.getString("videoName");
        videoId = mExtras.getString("videoId");
        videoThumb = mExtras.getString("videoThumb");
        relatedType = mExtras.getString("related");
        totalDuration = mExtras.getString("totalDuration");

        Log.d("rankings_complete", videoTopic + "  " + videoName + "  " + videoId + "  " + videoUrl + " " + videoThumb);

        // Both instances are created before any presenter call, so the leaderBoard writes and
        // analytics logging in the callbacks have them ready.
        firestore = FirebaseFirestore.getInstance();

        analytics = FirebaseAnalytics.getInstance(this);

        // The spinner starts hidden and is shown only while a related-quiz lookup runs; openQuiz
        // and showNoRelatedQuiz hide it again.
        binding.progressBar.hide();

        // Starts the chain fetchRelatedQuiz, then fetchAttemptedQuizzes, then loadQuiz, which ends
        // in openQuiz or showNoRelatedQuiz.
        binding.relatedQuizButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                binding.progressBar.show();
                presenter.fetchRelatedQuiz(videoId, videoName);
            }
        });

        binding.nextVideoButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Bundle params = new Bundle();
                params.putString("Saathealth", "");
                analytics.logEvent("next_video", params);

                // nextVideoId is still empty when setNextVideo has not arrived or no following
                // video was found, so a toast is shown instead of starting the player.
                if (!nextVideoId.equalsIgnoreCase("")) {
                    Intent mIntent = new Intent(VideoCompleteActivity.this, VideoPlayerActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("videoTopic", videoTopic);
                    bundle.putString("url", nextVideoUrl);
                    bundle.putString("videoId", nextVideoId);
                    bundle.putString("videoName", nextVideoName);
                    bundle.putString("videoThumb", nextVideoThumb);
                    bundle.putString("related", relatedType);
                    mIntent.putExtras(bundle);
                    startActivity(mIntent);
                    // Finishing here means that going back from the new player does not return to
                    // this completion screen.
                    finish();

                } else {
                    Toast.makeText(VideoCompleteActivity.this, getString(R.string.error_next_video), Toast.LENGTH_LONG).show();
                }
            }
        });


        // Relaunches the player with the extras this screen received, so the topic and related
        // type carry over to the replay.
        binding.watchAgainButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent mIntent = new Intent(VideoCompleteActivity.this, VideoPlayerActivity.class);

                Bundle params = new Bundle();
                params.putString("Saathealth", "");
                analytics.logEvent("video_watch_again", params);

                Bundle bundle = new Bundle();
                bundle.putString("videoTopic", videoTopic);
                bundle.putString("url", videoUrl);
                bundle.putString("videoId", videoId);
                bundle.putString("videoName", videoName);
                bundle.putString("videoThumb", videoThumb);
                bundle.putString("related", relatedType);

                mIntent.putExtras(bundle);
                startActivity(mIntent);
                finish();

            }
        });

        // Videos opened from a related quiz dim and disable the next-video and related-quiz
        // buttons. This block must come after the listeners are set, because setOnClickListener
        // makes a view clickable again.
        if (relatedType.equalsIgnoreCase("relatedQuiz")) {
            binding.nextVideoButton.setClickable(false);
            binding.nextVideoButton.setAlpha(.3f);
            binding.relatedQuizButton.setClickable(false);
            binding.relatedQuizButton.setAlpha(.3f);
        }

        // Opens a plain-text share chooser with the app's share text and a store link built from
        // this package name.
        binding.shareAppBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Bundle params = new Bundle();
                params.putString("Jagruti", "");
                analytics.logEvent("video_share", params);


                ShareCompat.IntentBuilder shareBuilder = ShareCompat.IntentBuilder.from(VideoCompleteActivity.this);
                shareBuilder.setType("text/plain");
                shareBuilder.setChooserTitle("Jagruti");
                shareBuilder.setText(getString(R.string.share_app_text) + "\nhttp://play.google.com/store/apps/details?id=" + getPackageName());
                shareBuilder.startChooser();
            }
        });
        // Reads the RATED flag with a default that never matches. It then writes RATE_US as
        // rateusnot once the user has rated and as rateus otherwise. commit writes synchronously,
        // so the value is stored before onCreate continues.
        String sharedPreferencesSaved = PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).getString("RATED", "YourName");
        Log.d("sharedPreferencesSaved:", sharedPreferencesSaved + "");
        if (sharedPreferencesSaved.equalsIgnoreCase("rated")) {
            SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).edit();
            editor.putString("RATE_US", "rateusnot");
            editor.commit();
        } else {
            SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).edit();
            editor.putString("RATE_US", "rateus");
            editor.commit();
        }

        // These calls run last so the target, Firestore and analytics are ready.
        // updateWatchActivity leads to showVideoComplete and initBinding leads to setNextVideo;
        // the two replies can arrive in either order.
        initViews();
        updateWatchActivity();
        loadThumbnail();
        initBinding();
    }

}
