/*
 * Tests that the feed, opened from a notification-style launch, lists the topics and, once a topic
 * is chosen, fills the video and quiz sliders from REST. pages reads a slider's page count through
 * its inner ViewPager.
 */
package com.valdador.jagruti.ui.feed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.valdador.jagruti.start.AppDriver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "hi")
public class FeedTest {

    private final AppDriver driver = new AppDriver();

    private int pages(String slider) {
        // The slider's first child is a ViewPager, and the count comes from that pager's adapter.
        return ((ViewPager) ((ViewGroup) driver.find(slider)).getChildAt(0)).getAdapter().getCount();
    }

    @Test
    public void theFeedShowsTheTopicsAndEachChosenTopicsVideosAndQuizzes() {
        driver.loggedIn("u1", "Asha Patel", "+919876543210");
        driver.launch(null);
        // From a notification, on the first topic's hashtag, with the second topic selected.
        driver.launch(new Intent().putExtra("action", "insta").putExtra("topic_count", "2"));
        assertEquals(FeedActivity.class, driver.current.getClass());
        assertTrue(driver.texts().containsAll(java.util.Arrays.asList("Nutrition", "Health", "Parenting")));
        // No error dialog on the feed (the dashboard behind it may have shown Play services' one).
        for (android.app.Dialog dialog : ShadowDialog.getShownDialogs()) assertFalse(dialog.isShowing());

        // No topic has been chosen yet, so the video slider has no pages.
        assertEquals(0, pages("imageSliderVideo"));
        RecyclerView topics = (RecyclerView) driver.find("instafeed_recycler");
        // Child 1 is the second row laid out, which is the second topic as long as the list has
        // not scrolled.
        topics.getChildAt(1).findViewById(com.valdador.jagruti.R.id.thumbnail).performClick();
        driver.settle();
        // Health has no posts, so the empty-feed dialog shows; its videos and quizzes come from REST.
        assertEquals(driver.current.getString(com.valdador.jagruti.R.string.no_insta_feed), driver.texts().get(0));
        // The chosen topic yields two video pages and two quiz pages.
        assertEquals(2, pages("imageSliderVideo"));
        assertEquals(2, pages("imageSliderQuiz"));
    }
}
