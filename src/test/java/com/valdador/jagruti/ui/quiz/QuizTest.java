/*
 * Plays quizzes as u1 and as a guest under the Hindi locale. The checks cover the result screen's
 * points, u1's stored total and the records the play writes. answer() taps an option by its text
 * and submits with done_button. earned() reads earned_point on the result screen, and points()
 * reads u1's leaderBoard total, which starts at 150 in these tests.
 */
package com.valdador.jagruti.ui.quiz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import com.valdador.jagruti.start.AppDriver;
import com.valdador.jagruti.ui.quiz_question.QuizQuestionActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "hi")
public class QuizTest {

    private final AppDriver driver = new AppDriver();
    private final AppDriver.Db db = new AppDriver.Db();

    /**
     * The Long is unboxed, so a missing points field throws instead of reading as 0.
     */
    private long points() {
        return db.collection("leaderBoard").document("u1").get().getResult().getLong("points");
    }

    private void answer(String option) {
        driver.click(option);
        driver.click("done_button");
    }

    private String earned() {
        return ((TextView) driver.find("earned_point")).getText().toString();
    }

    @Test
    public void aQuizOpenedFromTheQuizTabAndAnsweredRightEarnsPointsAndIsRecorded() {
        driver.loggedIn("u1", "Asha Patel", "+919876543210");
        driver.launch(new Intent().putExtra("action", "quiz_list"));
        assertEquals(QuizActivity.class, driver.current.getClass());

        // The first quiz banner opens qz2, the question the activity record below is filtered on.
        assertEquals(QuizQuestionActivity.class, driver.click("offer_banner_image").getClass());
        assertEquals("How long should you wash your hands?", ((TextView) driver.find("question_text")).getText().toString());
        answer("20 seconds");

        assertEquals("100", earned());
        // 150 + 100 = 250.
        assertEquals(250, points());
        assertEquals(1, db.collection("userActivities").whereEqualTo("aTyp", "quiz").whereEqualTo("user.id", "u1")
                .whereEqualTo("quiz.id", "qz2").get().getResult().size());
        // One attempt row in quiz_attempts_analytics is written alongside the userActivities
        // record.
        assertEquals(1, db.collection("quiz_attempts_analytics").whereEqualTo("uid", "u1").get().getResult().size());
    }

    @Test
    public void aWrongAnswerCostsTwentyPointsButNothingOnAReplay() {
        driver.loggedIn("u1", "Asha Patel", "+919876543210");
        driver.launch(null);
        // The same intent is started twice; the second start only adds isPlayed, so questionID
        // stays qz2.
        Intent quiz = new Intent(driver.app, QuizQuestionActivity.class).putExtra("questionID", "qz2").putExtra("title", "Clean hands");

        driver.start(quiz);
        answer("2 seconds");
        assertEquals("-20", earned());
        // 150 - 20 = 130.
        assertEquals(130, points());

        // With isPlayed true the same wrong answer earns 0, and the total stays at 130.
        driver.start(quiz.putExtra("isPlayed", true));
        answer("2 seconds");
        assertEquals("0", earned());
        assertEquals(130, points());
    }

    @Test
    public void aGuestPlaysOneQuizThenIsAskedToSignIn() {
        // No loggedIn call is made, so the quiz is played as a guest.
        driver.launch(new Intent().putExtra("action", "quiz_list"));
        driver.click("offer_banner_image");
        answer("20 seconds");
        // The guest's one play is kept in the guestQuizPlayed preferences under alreadyPlayed.
        assertTrue(driver.app.getSharedPreferences("guestQuizPlayed", Context.MODE_PRIVATE).getBoolean("alreadyPlayed", false));

        QuizActivity quizzes = (QuizActivity) driver.launch(new Intent().putExtra("action", "quiz_list"));
        driver.click("offer_banner_image");
        // The second tap does not leave the list: the same QuizActivity stays current and
        // signin_button is shown.
        assertEquals(quizzes, driver.current);
        assertTrue(driver.find("signin_button").isShown());
    }
}
