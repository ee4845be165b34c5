/*
 * Plays one video whose details arrive in the intent extras, and closes the screen on back, stop,
 * completion or a cancelled sign-in prompt. onCreate reads the extras, marks the load as pending
 * in the player_timeout preferences and schedules a 6-second check. It then either resolves a
 * YouTube stream through loadYoutubeStream or hands the URL straight to playVideo. playVideo binds
 * the shared PlayerManager player to the view, clears the pending mark, and schedules the sign-in
 * dialog for guests who have already finished a video. openVideoComplete sets that guest flag.
 */
package com.valdador.jagruti.ui.videos.videoplayer;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.util.SparseArray;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.Toast;

import androidx.lifecycle.ViewModelProviders;

import at.huber.youtubeExtractor.YtFile;

import com.google.android.exoplayer2.ui.PlayerView;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.firestore.FirebaseFirestore;
import com.valdador.jagruti.R;
import com.valdador.jagruti.ViewModelFactory;
import com.valdador.jagruti.base.BaseActivity;
import com.valdador.jagruti.databinding.PlayerBaseBinding;
import com.valdador.jagruti.ui.login.LoginActivity;
import com.valdador.jagruti.ui.videos.videocomplete.VideoCompleteActivity;
import com.valdador.jagruti.utils.PlayerManager;

import timber.log.Timber;

public class VideoPlayerActivity extends BaseActivity<PlayerBaseBinding, VideoPlayerViewModel> implements VideoPlayerView {

    /**
     * Copied from the launching intent's extras in onCreate; playVideo passes them to the start
     * log.
     */
    String videoName, videoThumb, videoId, videoTopic, relatedVideos;
    /**
     * Filled in by VideoPlayerActivityMembersInjector; createViewModel needs it to build
     * viewModel.
     */
    ViewModelFactory viewModelFactory;
    private String videoUrl;
    PlayerView playerView;
    private PlayerBaseBinding binding;
    /**
     * Assigned only in createViewModel, so onCreate's setTarget call relies on createViewModel
     * having already run.
     */
    private VideoPlayerViewModel viewModel;
    private FirebaseAnalytics firebaseAnalytics;

    /**
     * Holds the delayed guest sign-in prompt; onBackPressed and onStop clear it so the prompt does
     * not fire after leaving.
     */
    final Handler handler = new Handler();

    /**
     * playVideo is reached only from the callback and only when the returned array holds format
     * 18; otherwise nothing plays and the 6-second check in onCreate shows the timeout toast.
     */
    private void loadYoutubeStream() {
        at.huber.youtubeExtractor.YouTubeExtractor getYoutubeLink = new at.huber.youtubeExtractor.YouTubeExtractor(this) {
            @Override
            protected void onExtractionComplete(SparseArray<YtFile> sparseArray, at.huber.youtubeExtractor.VideoMeta videoInfo) {
                if (sparseArray != null && sparseArray.get(18) != null) {
                    Timber.d(sparseArray.toString());
                    // Plays only the entry under key 18.
                    playVideo(sparseArray.get(18).getUrl());
                }
            }
        };
        getYoutubeLink.extract(videoUrl, true, true);
    }

    /**
     * The intent carries no extras, so the caller has to add url and the other keys that onCreate
     * reads before starting it.
     */
    public static Intent newIntent(Context context) {
        return new Intent(context, VideoPlayerActivity.class);
    }

    /**
     * Clearing player_timeout removes isLoading, so the 6-second check in onCreate reads its false
     * default and shows no toast. The 15-second prompt is scheduled only for a logged-out user
     * whose guestVideoWatched file already holds firstVideoWatched; when it fires, it shows the
     * dialog and then resumes the player.
     */
    private void playVideo(String urlString) {
        playerView.setPlayer(PlayerManager.getInstance(this).getPlayerView().getPlayer());
        PlayerManager.getInstance(this).play(urlString);
        SharedPreferences.Editor editorTimeout = this.getSharedPreferences("player_timeout", MODE_PRIVATE).edit();
        editorTimeout.clear();
        editorTimeout.apply();
        boolean isVideoWatched = this.getSharedPreferences("guestVideoWatched", MODE_PRIVATE).getBoolean("firstVideoWatched", false);
        if (!viewModel.isLoggedIn() && isVideoWatched) {
            handler.postDelayed(new Runnable() {
                public void run() {
                    onGuestTimeout();
                    PlayerManager.getInstance(VideoPlayerActivity.this).resume();
                }
            }, 15000);
        }

        PlayerManager.logVideoStart(videoTopic, videoUrl, videoName, videoId, videoThumb, relatedVideos, viewModel);
        initBinding();
    }

    public void initBinding() {

    }

    /**
     * Cancelling the prompt clears the timeout preferences, releases the shared player and
     * finishes this screen; the button instead opens the login screen.
     */
    public void showSignInDialog(Activity activity) {
        final Dialog dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(true);
        dialog.setContentView(R.layout.signin_popup);
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                SharedPreferences.Editor editorTimeout = getSharedPreferences("player_timeout", MODE_PRIVATE).edit();
                editorTimeout.clear();
                editorTimeout.apply();
                PlayerManager.getInstance(VideoPlayerActivity.this).release();
                finish();
            }
        });

        Button signIn = (Button) dialog.findViewById(R.id.signin_button);
        signIn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                openLoginScreen();
            }
        });
        dialog.show();
    }


    /**
     * A guest, or any caller while viewModel is null, gets firstVideoWatched set, which arms the
     * 15-second prompt in playVideo on later videos. The details travel to VideoCompleteActivity
     * under the keys bundled below. context must be an Activity, because it is cast for release
     * and finish.
     */
    public void openVideoComplete(Context context, String videoTopic, String videoUrl, String videoName, String videoId, String videoThumb, String relatedVideos, String totalDuration) {

        // Update guest video watched status
        if (viewModel == null || !viewModel.isLoggedIn()) {
            SharedPreferences.Editor editor = context.getSharedPreferences("guestVideoWatched", MODE_PRIVATE).edit();
            editor.putBoolean("firstVideoWatched", true);
            editor.apply();
        }
        Intent nextScreen = new Intent(context, VideoCompleteActivity.class);
        Bundle completeData = new Bundle();
        completeData.putString("videoTopic", videoTopic);
        completeData.putString("url", videoUrl);
        completeData.putString("videoId", videoId);
        completeData.putString("videoName", videoName);
        completeData.putString("videoThumb", videoThumb);
        completeData.putString("related", relatedVideos);
        completeData.putString("totalDuration", totalDuration);


        nextScreen.putExtras(completeData);

        context.startActivity(nextScreen);
        PlayerManager.getInstance((Activity) context).release();
        ((Activity) context).finish();
    }

    public void onGuestTimeout() {
        showSignInDialog(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_video_player;
    }

    /**
     * Removing the handler's callbacks before release stops the pending guest runnable from
     * showing a dialog or resuming a released player after exit.
     */
    public void onBackPressed() {
        SharedPreferences.Editor editor = this.getSharedPreferences("player_timeout", MODE_PRIVATE).edit();
        editor.clear();
        editor.apply();

        handler.removeCallbacksAndMessages(null);
        PlayerManager.getInstance(this).release();
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            videoTopic = extras.getString("videoTopic");
        }
        videoUrl = extras.getString("url");
        videoName = extras.getString("videoName");
        videoId = extras.getString("videoId");
        videoThumb = extras.getString("videoThumb");
        relatedVideos = extras.getString("related");
        Log.d("PLayVideo", videoTopic + "  " + videoName + "  " + videoId + "  " + videoUrl + " " + videoThumb);

        FirebaseFirestore.getInstance();
        binding = getBinding();
        playerView = binding.playerView;
        viewModel.setTarget(VideoPlayerActivity.this);

        // isLoading stays true until playVideo clears the file. If nothing has started by the
        // 6-second check, the toast appears; otherwise the else branch just clears the file again.
        SharedPreferences.Editor editorTimeout = this.getSharedPreferences("player_timeout", MODE_PRIVATE).edit();
        editorTimeout.putBoolean("isLoading", true);
        editorTimeout.apply();
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                Boolean isLoading = getSharedPreferences("player_timeout", MODE_PRIVATE).getBoolean("isLoading", false);
                if (isLoading) {
                    Toast.makeText(VideoPlayerActivity.this.getApplicationContext(), getString(R.string.timeout_loading), Toast.LENGTH_LONG).show();
                } else {
                    SharedPreferences.Editor editorTimeout = VideoPlayerActivity.this.getSharedPreferences("player_timeout", MODE_PRIVATE).edit();
                    editorTimeout.clear();
                    editorTimeout.apply();
                }
            }
        }, 6000);

        // Any URL containing "yout" goes through the extractor, and every other URL is played as
        // given.
        if (videoUrl.contains("yout")) {// Check Youtube Or Normal Video
            //Way for playing stream video
            loadYoutubeStream();
        } else {
            //Way for playing simple video
            playVideo(videoUrl);
        }

        //#Google_Analytics
        firebaseAnalytics = FirebaseAnalytics.getInstance(this);
        // The event is logged on each onCreate, before playback has actually started or failed.
        Bundle params = new Bundle();
        params.putString("video_topic", videoTopic);
        params.putString("video_name", videoName);
        params.putString("video_id", videoId);

        firebaseAnalytics.logEvent("video_play", params);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Losing the foreground releases the shared player, and nothing here resumes it.
        PlayerManager.getInstance(VideoPlayerActivity.this).release();
    }

    @Override
    protected void onStop() {
        super.onStop();
        handler.removeCallbacksAndMessages(null);
        // Finishing on stop means the screen does not survive being backgrounded; removing the
        // callbacks also cancels a pending guest prompt.
        finish();
    }

    public void openLoginScreen() {
        Intent intent = new Intent(getApplicationContext(), LoginActivity.class);
        // These flags clear the current task, so the login screen starts as the only activity of a
        // new task.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
    }

    @Override
    public int getVariableId() {
        // data binding variable id of the view model
        return 8;
    }

    @Override
    public VideoPlayerViewModel createViewModel() {
        // Built through the injected factory, so viewModelFactory has to be set before this runs.
        viewModel = ViewModelProviders.of(this, viewModelFactory).get(VideoPlayerViewModel.class);
        return viewModel;
    }

}
