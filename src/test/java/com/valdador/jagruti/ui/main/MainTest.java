/*
 * Drives the dashboard (MainActivity) end to end under the Hindi locale qualifier. Each test seeds
 * user u1 through dashboard(), which calls driver.loggedIn and then launch, and changes stored
 * documents through db before that call when a test needs a different starting state. Views are
 * tapped by resource name with driver.click. The checks read the screen (driver.texts,
 * driver.find, driver.current or the activity a click returns) and the documents read back through
 * db. Intents handed to other apps are taken from the end of driver.external, so only the most
 * recent one is checked.
 */
package com.valdador.jagruti.ui.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import com.google.firebase.firestore.DocumentSnapshot;
import com.valdador.jagruti.R;
import com.valdador.jagruti.start.AppDriver;
import com.valdador.jagruti.ui.profile.ProfileActivity;
import com.valdador.jagruti.ui.quiz.QuizActivity;
import com.valdador.jagruti.ui.quiz_question.QuizQuestionActivity;
import com.valdador.jagruti.ui.videos.VideoMainActivity;
import com.valdador.jagruti.ui.videos.videocomplete.VideoCompleteActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "hi")
public class MainTest {

    private final AppDriver driver = new AppDriver();
    private final AppDriver.Db db = new AppDriver.Db();

    /**
     * Logs u1 in before launching, so the activity that launch(null) returns is the dashboard; the
     * cast throws if the launch ends on another screen.
     */
    private MainActivity dashboard() {
        driver.loggedIn("u1", "Asha Patel", "+919876543210");
        return (MainActivity) driver.launch(null);
    }

    /**
     * Reads u1's stored total from the leaderBoard document; getLong gives a Long that is unboxed
     * here, so a missing points field throws NullPointerException instead of reading as 0.
     */
    private long points() {
        return db.collection("leaderBoard").document("u1").get().getResult().getLong("points");
    }

    @Test
    public void dashboardShowsPointsAndItsTabsOpenTheirScreens() {
        MainActivity main = dashboard();
        // 150 is u1's starting total, the base the bonus in the next test adds to.
        assertTrue(driver.texts().contains("150"));
        assertTrue(driver.texts().contains(main.getString(R.string.level) + " 1"));
        // The slider keeps its ViewPager as its first child, so the adapter count is the number of
        // banners: three offers here.
        android.view.ViewGroup offers = (android.view.ViewGroup) driver.find("imageSlider");
        assertEquals(3, ((androidx.viewpager.widget.ViewPager) offers.getChildAt(0)).getAdapter().getCount());
        // The most watched videos come from the REST backend: the 3 app videos.
        android.view.ViewGroup mostWatched = (android.view.ViewGroup) driver.find("imageSliderTrending");
        assertEquals(3, ((androidx.viewpager.widget.ViewPager) mostWatched.getChildAt(0)).getAdapter().getCount());

        assertEquals(QuizActivity.class, driver.click("navigation_feed").getClass());
        driver.back();
        assertEquals(VideoMainActivity.class, driver.click("navigation_offers").getClass());
        driver.back();
        assertEquals(ProfileActivity.class, driver.click("navigation_profile").getClass());
        driver.back();
        // The share button hands off a chooser intent, and only the latest external intent is
        // inspected.
        driver.click("app_sahre_btn");
        assertEquals(Intent.ACTION_CHOOSER, driver.external.get(driver.external.size() - 1).getAction());

        // A video of the latest carousel plays to its completion screen.
        driver.find("imageSliderLatest").findViewById(R.id.offer_banner_image).performClick();
        // waitFor(3) lets playback reach its end before the completion screen is expected.
        driver.waitFor(3);
        assertEquals(VideoCompleteActivity.class, driver.current.getClass());
    }

    @Test
    public void updateBonusIsCreditedOnceWhenThePopupIsClosedEarly() {
        // Removing the app entry from u1's user document means no app version is stored yet for u1
        // when the dashboard opens.
        Map<String, Object> user = db.collection("users").document("u1").get().getResult().getData();
        user.remove("app");
        db.collection("users").document("u1").set(user);

        dashboard();
        driver.click("btn_close");
        driver.waitFor(5);

        // 150 + 5000 = 5150; crediting the bonus twice would give 10150, so this value also checks
        // that it is credited once.
        assertEquals(5150, points());
        // The version is written back under app.ver as the string 1.0.
        assertEquals("1.0", ((Map<?, ?>) db.collection("users").document("u1").get().getResult().get("app")).get("ver"));
    }

    @Test
    public void popupOfferIsClaimedAndThenShownAsClaimed() {
        // With o1 and o2 deleted, o3 is the only offer left, so offer_banner_image refers to it.
        db.collection("offr").document("o1").delete();
        db.collection("offr").document("o2").delete();
        dashboard();

        driver.click("offer_banner_image");
        driver.click("continue_button");

        // The three whereEqualTo filters match nested fields by dotted path; exactly one Confirmed
        // claim of o3 by u1 must exist.
        List<DocumentSnapshot> claims = db.collection("redeemedOffers").whereEqualTo("of.oId", "o3")
                .whereEqualTo("usr.uId", "u1").whereEqualTo("ofrS", "Confirmed").get().getResult().getDocuments();
        assertEquals(1, claims.size());
        // The first text on screen ends with the claimed offer's title.
        assertTrue(driver.texts().get(0).endsWith("Free health kit"));

        // Reopening the same offer shows the dialog with continue_button gone, because o3 is
        // already claimed.
        driver.click("offer_banner_image");
        assertEquals(View.GONE, lastDialogContinue().getVisibility());
    }

    @Test
    public void aQuizBannerOpensTheQuizItRefersTo() {
        db.collection("offr").document("o1").delete();
        db.collection("offr").document("o2").delete();
        // Setting odt to quiz and refId to qz1 on the only remaining offer makes its banner open
        // qz1's question screen.
        db.collection("offr").document("o3").update("odt", "quiz", "refId", "qz1");
        dashboard();
        assertEquals(QuizQuestionActivity.class, driver.click("offer_banner_image").getClass());
        assertEquals("Which food is rich in iron?", ((android.widget.TextView) driver.find("question_text")).getText().toString());
    }

    /**
     * Robolectric's latest dialog only, so this sees the dialog opened last.
     */
    private View lastDialogContinue() {
        return ShadowDialog.getLatestDialog().findViewById(R.id.continue_button);
    }

    @Test
    public void dailyPopupQuestionLeadsToItsQuiz() {
        dashboard();
        // The version check has stored this version, so the next opening asks the day's question.
        driver.start(new Intent(driver.app, MainActivity.class));
        // The popup shows the question in question_txt_view; continue_button then opens the full
        // quiz, where the same question and its options appear.
        assertEquals("Which food is rich in iron?", ((android.widget.TextView) driver.find("question_txt_view")).getText().toString());
        assertEquals(QuizQuestionActivity.class, driver.click("continue_button").getClass());
        assertEquals("Which food is rich in iron?", ((android.widget.TextView) driver.find("question_text")).getText().toString());
        assertTrue(driver.texts().contains("Spinach"));
    }

    @Test
    public void rateUsIsAskedAfterAQuizOrVideoAskedForIt() {
        dashboard();
        // RATE_US set to rateus in the default preferences is the request to ask; leaveAndReturn
        // brings the dashboard back to the front, and the rating dialog must then be showing.
        android.preference.PreferenceManager.getDefaultSharedPreferences(driver.app).edit().putString("RATE_US", "rateus").commit();
        driver.leaveAndReturn();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        driver.click("now_btn");
        assertEquals("market://details?id=com.valdador.jagruti", driver.external.get(driver.external.size() - 1).getDataString());
    }
}
