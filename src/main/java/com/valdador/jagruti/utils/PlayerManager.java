/*
 * Keeps a single ExoPlayer and its PlayerView, rebuilt whenever getInstance is called from a
 * different activity, which first releases the old one. logVideoStart stores the current video's
 * details in static fields shared by every instance; the end listener passes them to the
 * completion screen and release uses them to log a partial view. play resets the end flag, so each
 * played item can trigger completion once.
 */
package com.valdador.jagruti.utils;

import android.app.Activity;
import android.net.Uri;

import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.ui.PlayerView;
import com.valdador.jagruti.ui.videos.videoplayer.VideoPlayerActivity;
import com.valdador.jagruti.ui.videos.videoplayer.VideoPlayerViewModel;

/**
 * The one video player of the app, owned by the player screen that asked for it last. When a
 * video plays to its end the screen moves on to the completion screen; releasing it earlier
 * records the view as incomplete.
 */
public final class PlayerManager {

    /**
     * The only instance whose release does anything; replaced in getInstance.
     */
    private static PlayerManager instance;

    private static String videoTopic;
    private static String videoUrl;
    private static String videoName;
    private static String videoId;
    private static String videoThumb;
    private static String relatedVideos;
    /**
     * Static, so the details from the latest logVideoStart apply to whichever instance is current.
     */
    private static VideoPlayerViewModel viewModel;

    private final Activity activity;
    private final SimpleExoPlayer player;
    private final PlayerView playerView;
    /**
     * Set on the first ended state so completion opens once per play; cleared again by play.
     */
    private boolean ended;
    /**
     * Set after the player is released, making later release calls return early.
     */
    private boolean released;

    private PlayerManager(Activity activity) {
        this.activity = activity;
        player = new SimpleExoPlayer.Builder(activity).build();
        playerView = new PlayerView(activity);
        playerView.setPlayer(player);
        player.addListener(new Player.Listener() {
            @Override
            public void onPlaybackStateChanged(int state) {
                // The flag keeps a repeated ended state from opening completion twice.
                if (state == Player.STATE_ENDED && !ended) {
                    ended = true;
                    // Only a VideoPlayerActivity owner moves on; the duration is passed in whole
                    // seconds, so 95500 ms becomes "95".
                    if (activity instanceof VideoPlayerActivity) {
                        ((VideoPlayerActivity) activity).openVideoComplete(activity, videoTopic, videoUrl, videoName,
                                videoId, videoThumb, relatedVideos, String.valueOf(player.getDuration() / 1000));
                    }
                }
            }
        });
    }

    public static synchronized PlayerManager getInstance(Activity activity) {
        // The same activity gets the existing player back; another activity gets a new one after
        // the old one is released while it is still the instance, which its release check
        // requires.
        if (instance == null || instance.activity != activity) {
            if (instance != null) {
                instance.release();
            }
            instance = new PlayerManager(activity);
        }
        return instance;
    }

    /** Remembers what is being played, for the completion screen and the incomplete-view record. */
    public static void logVideoStart(String topic, String url, String name, String id, String thumb, String related,
                                     VideoPlayerViewModel model) {
        videoTopic = topic;
        videoUrl = url;
        videoName = name;
        videoId = id;
        videoThumb = thumb;
        relatedVideos = related;
        viewModel = model;
        if (model != null) {
            // Copies the repository id onto the model when one is given.
            model.userId = model.getRepository().getId();
        }
    }

    public PlayerView getPlayerView() {
        return playerView;
    }

    public void play(String url) {
        // Cleared before preparing the new item so its end opens completion again.
        ended = false;
        player.setMediaItem(MediaItem.fromUri(Uri.parse(url)));
        player.prepare();
        player.play();
    }

    public void resume() {
        // Continues the current item without preparing it again.
        player.play();
    }

    /**
     * Stops playback for good; a video that had not ended is recorded as watched only partly.
     * Releasing again does nothing: the screen keeps its released player.
     */
    public synchronized void release() {
        // A replaced instance or one already released does nothing.
        if (instance != this || released) {
            return;
        }
        // Logs the position in whole seconds, 42900 ms as "42", only when playback had not ended
        // and a video id and model were recorded.
        if (!ended && viewModel != null && videoId != null) {
            viewModel.logIncompleteVideo(videoId, String.valueOf(player.getCurrentPosition() / 1000));
        }
        player.release();
        released = true;
    }
}
