/*
 * Robolectric tests, run under the Hindi locale, drive the video screens through AppDriver and
 * check the current activity, the visible texts and the records in AppDriver.Db. Each test
 * optionally logs in, launches a screen chosen by intent extras, advances time with waitFor or
 * settle, and then asserts. The tests expect rows written through db to show up on screens the
 * driver opens afterwards. They cover the topic screen, watched-first ordering in a topic list,
 * the topic fragment, points on completion, and the guest limits.
 */
package com.valdador.jagruti.ui.videos;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;

import com.valdador.jagruti.start.AppDriver;
import com.valdador.jagruti.ui.videos.videocomplete.VideoCompleteActivity;
import com.valdador.jagruti.ui.videos.videoplayer.VideoPlayerActivity;

import org.junit.Test;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "hi")
public class VideoTest {

    /**
     * JUnit creates a new instance for each test method, so every test starts with its own driver
     * and db.
     */
    private final AppDriver driver = new AppDriver();
    private final AppDriver.Db db = new AppDriver.Db();

    /**
     * Builds a player intent whose url is derived from the id, so video("v1") gets a url ending in
     * "v1yt". All other extras are the same for every id.
     */
    private Intent video(String id) {
        return new Intent(driver.app, VideoPlayerActivity.class).putExtra("videoId", id).putExtra("videoName", "Iron-rich food")
                .putExtra("url", "https://www.youtube.com/watch?v=" + id + "yt").putExtra("videoTopic", "nutrition").putExtra("related", "main");
    }

    @Test
    public void topicsAndTheVideoOfTheWeekAreShownAndATopicListsItsVideos() {
        driver.loggedIn("u1", "Asha Patel", "+919876543210");
        // The "action" extra selects the screen, and "video_topic" is expected to open
        // VideoMainActivity.
        driver.launch(new Intent().putExtra("action", "video_topic"));
        assertEquals(VideoMainActivity.class, driver.current.getClass());
        assertTrue(driver.texts().containsAll(java.util.Arrays.asList("COVID19", "Hand washing", "Iron-rich food", "learning", "parenting")));
        // The play button plays the newest video of the week (v1) to its end.
        driver.click("play_video");
        // Three seconds of driver time are expected to be enough for the player to reach its end
        // and move to the completion screen.
        driver.waitFor(3);
        assertEquals(VideoCompleteActivity.class, driver.current.getClass());
        assertEquals("v1", driver.current.getIntent().getStringExtra("videoId"));

        // The record has the shape of a completed view (type "video", the user's id, and vdo with
        // isCmp true), so the list below treats v1 as already watched by u1.
        Map<String, Object> watched = new HashMap<>();
        watched.put("aTyp", "video");
        watched.put("user", Collections.singletonMap("id", "u1"));
        Map<String, Object> vdo = new HashMap<>();
        vdo.put("id", "v1");
        vdo.put("isCmp", true);
        watched.put("vdo", vdo);
        db.collection("userActivities").document().set(watched);
        driver.launch(new Intent().putExtra("action", "video_list").putExtra("topic_val", "nutrition").putExtra("topic_title", "Nutrition"));
        assertEquals(VideoListActivity.class, driver.current.getClass());
        java.util.List<String> texts = driver.texts();
        // The unwatched video comes first.
        assertTrue(texts.indexOf("Baby's first foods") >= 0 && texts.indexOf("Baby's first foods") < texts.indexOf("Iron-rich food"));
    }

    @Test
    public void theTopicsRowOpensTheVideosOfATopic() {
        driver.loggedIn("u1", "Asha Patel", "+919876543210");
        driver.launch(new Intent().putExtra("action", "video_topic"));
        assertTrue(driver.texts().containsAll(java.util.Arrays.asList("Nutrition", "Health", "Parenting")));
        ((android.view.View) driver.find("Health").getParent()).findViewById(com.valdador.jagruti.R.id.thumbnail).performClick();
        driver.settle();
        assertEquals(VideoListActivity.class, driver.current.getClass());
        assertTrue(driver.texts().contains("Hand washing"));
    }

    @Test
    public void theTopicVideosFragmentListsTheVideosOfItsTopic() {
        // No login is needed here; the fragment is put on top of the topic screen so it can be
        // checked on its own.
        VideoMainActivity videos = (VideoMainActivity) driver.launch(new Intent().putExtra("action", "video_topic"));
        com.valdador.jagruti.ui.videos.topicvideos.TopicVideosFragment fragment = new com.valdador.jagruti.ui.videos.topicvideos.TopicVideosFragment();
        android.os.Bundle args = new android.os.Bundle();
        args.putString("Topic", "parenting");
        fragment.setArguments(args);
        // commitNow attaches the fragment synchronously, so getView below is not null.
        videos.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        driver.settle();
        androidx.recyclerview.widget.RecyclerView list = fragment.getView().findViewById(com.valdador.jagruti.R.id.topic_videos_recycler);
        assertEquals(1, list.getAdapter().getItemCount());
    }

    @Test
    public void aVideoPlayedToItsEndLeadsToTheCompletionScreenWithPoints() {
        driver.loggedIn("u1", "Asha Patel", "+919876543210");
        // launch(null) opens the app with no action before the player is started over it.
        driver.launch(null);
        driver.start(video("v1"));
        driver.waitFor(3);
        assertEquals(VideoCompleteActivity.class, driver.current.getClass());
        assertTrue(driver.texts().contains("100"));
        // The completion is expected to leave u1 with 250 points on the leaderboard.
        assertEquals(250L, (long) db.collection("leaderBoard").document("u1").get().getResult().getLong("points"));
        // Only the completed view is recorded.
        assertEquals(1, db.collection("userActivities").whereEqualTo("user.id", "u1").whereEqualTo("vdo.id", "v1").get().getResult().size());
    }

    @Test
    public void aGuestWatchesOneVideoThenGetsFifteenSeconds() {
        driver.launch(null);
        driver.start(video("v1"));
        driver.waitFor(3);
        // The guest's first finished video sets this flag.
        assertTrue(driver.app.getSharedPreferences("guestVideoWatched", Context.MODE_PRIVATE).getBoolean("firstVideoWatched", false));
        // A video that ends within the fifteen seconds asks nothing once its player has closed.
        driver.start(video("v1"));
        // Sixteen seconds passes the fifteen-second guest window.
        driver.waitFor(16);
        assertTrue(org.robolectric.shadows.ShadowDialog.getShownDialogs().isEmpty());
        // The stand-in streams end at once; a video the player can't read stays on, as a long one would.
        driver.start(video("v2").putExtra("url", "https://img.example/v2.png"));
        driver.waitFor(16);
        assertTrue(driver.find("signin_button").isShown());
    }
}
