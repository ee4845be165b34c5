/*
 * Tests SplashActivity's routing in the default locale. The first and last tests go through
 * AppDriver.launch without a login and check which screen the launch ends on. The route checks
 * start SplashActivity directly with Robolectric and inspect the intent it starts, with no session
 * seeded. launch(extras) is that direct path: it returns only the next activity the splash
 * started, so each call builds a fresh SplashActivity.
 */
package com.valdador.jagruti.ui.splash;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import androidx.room.Room;

import com.valdador.jagruti.data.local.db.AppDatabase;
import com.valdador.jagruti.start.AppDriver;
import com.valdador.jagruti.ui.askus.AskUsActivity;
import com.valdador.jagruti.ui.feed.FeedActivity;
import com.valdador.jagruti.ui.login.LoginActivity;
import com.valdador.jagruti.ui.main.MainActivity;
import com.valdador.jagruti.ui.offer_list.OfferListActivity;
import com.valdador.jagruti.ui.profile.ProfileActivity;
import com.valdador.jagruti.ui.profile.complete_profile.CompleteProfileActivity;
import com.valdador.jagruti.ui.quiz.QuizActivity;
import com.valdador.jagruti.ui.videos.VideoListActivity;
import com.valdador.jagruti.ui.videos.VideoMainActivity;
import com.valdador.jagruti.ui.videos.videoplayer.VideoPlayerActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SplashTest {

    @Test
    public void launchSeedsTheQuizDataThenRoutesTheGuestToLogin() {
        AppDriver driver = new AppDriver();

        assertEquals(LoginActivity.class, driver.launch(null).getClass());

        // Opens the app's Room database by file name after the launch; allowMainThreadQueries lets
        // the DAO reads run on the test thread, and two questions with four options must be there.
        AppDatabase db = Room.databaseBuilder(driver.app, AppDatabase.class, "jagruti.db").allowMainThreadQueries().build();
        assertEquals(2, db.feedEntityDao().getQuestions().size());
        assertEquals(4, db.feedEntityDao().getOptions().size());
    }

    @Test
    public void eachNotificationActionOpensItsScreenWithTheExtrasItBuilds() {
        // Each pair maps an action extra to the activity expected. Empty and DASHBOARD both open
        // the dashboard, and saath_tv opens the same video list as video_list. Every route gets
        // the same extras, so any route that reads them finds them.
        Object[][] routes = {
                {"", MainActivity.class}, {"DASHBOARD", MainActivity.class},
                {"video_topic", VideoMainActivity.class}, {"video_list", VideoListActivity.class},
                {"video_player", VideoPlayerActivity.class}, {"insta", FeedActivity.class},
                {"quiz_list", QuizActivity.class}, {"offer_list", OfferListActivity.class},
                {"profile", ProfileActivity.class}, {"complete_profile", CompleteProfileActivity.class},
                {"ask_us", AskUsActivity.class}, {"saath_tv", VideoListActivity.class},
        };
        for (Object[] route : routes) {
            Intent started = launch(new Intent().putExtra("action", (String) route[0])
                    .putExtra("topic_count", "3").putExtra("video_id", "v1").putExtra("topic_val", "nutrition"));
            // The action string is the failure message, so a failure names the broken route.
            assertEquals((String) route[0], ((Class<?>) route[1]).getName(), started.getComponent().getClassName());
        }

        // topic_count 3 becomes selectedIndex 2, one less than the count.
        assertEquals(2, launch(new Intent().putExtra("action", "insta").putExtra("topic_count", "3")).getIntExtra("selectedIndex", -1));
        // A blank count opens the feed as a missing one does.
        assertEquals(-1, launch(new Intent().putExtra("action", "insta").putExtra("topic_count", "")).getIntExtra("selectedIndex", 0));
        assertEquals("v1", launch(new Intent().putExtra("action", "video_player").putExtra("video_id", "v1")).getStringExtra("videoId"));
        assertEquals("nutrition", launch(new Intent().putExtra("action", "video_list").putExtra("topic_val", "nutrition")).getStringExtra("videoTopicVal"));
        // The url action starts an ACTION_VIEW intent with the link as its data.
        Intent url = launch(new Intent().putExtra("action", "url").putExtra("link", "https://example.org/a"));
        assertEquals(Intent.ACTION_VIEW, url.getAction());
        assertEquals("https://example.org/a", url.getDataString());
    }

    @Test
    public void anUnknownActionRunsTheNormalFlow() {
        Intent extras = new Intent().putExtra("action", "nothing_known");
        // An unrecognised action falls through to the same login screen that a plain launch
        // reaches.
        assertEquals(LoginActivity.class, new AppDriver().launch(extras).getClass());
    }

    private static Intent launch(Intent extras) {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, extras).setup().get();
        // getNextStartedActivity returns the next intent this activity started, or null if it
        // started none.
        return shadowOf(splash).getNextStartedActivity();
    }
}
