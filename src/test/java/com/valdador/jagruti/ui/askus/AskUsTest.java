/*
 * Robolectric tests of the Ask Us flow. The app is launched logged in with the ask_us action
 * extra, which lands on AskUsActivity, and a question row is opened by clicking its card. The
 * tests then check one of two things. For row 0, they check the answer screen's texts and lists,
 * and that a video plays through to the completion screen. For row 1, they check the screen for
 * writing one's own question, which sends the text to WhatsApp only when it is not empty. The
 * counts and texts asserted come from the Firestore data the driver loads.
 */
package com.valdador.jagruti.ui.askus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.valdador.jagruti.R;
import com.valdador.jagruti.start.AppDriver;
import com.valdador.jagruti.ui.askus.other_question.OtherQuestionActivity;
import com.valdador.jagruti.ui.askus.selected_question.SelectedQuestionActivity;
import com.valdador.jagruti.ui.videos.videocomplete.VideoCompleteActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "hi")
public class AskUsTest {

    private final AppDriver driver = new AppDriver();

    /**
     * Row 0 is a listed question. Row 1 leads to OtherQuestionActivity, where users write their
     * own question.
     */
    private RecyclerView questions() {
        driver.loggedIn("u1", "Asha Patel", "+919876543210");
        driver.launch(new Intent().putExtra("action", "ask_us"));
        assertEquals(AskUsActivity.class, driver.current.getClass());
        RecyclerView list = (RecyclerView) driver.find("questions_list_recycler");
        assertEquals(2, list.getAdapter().getItemCount());
        return list;
    }

    private void open(RecyclerView list, int row) {
        // findViewHolderForAdapterPosition returns null for a row that isn't laid out. Both rows
        // are laid out after launch settles.
        list.findViewHolderForAdapterPosition(row).itemView.findViewById(R.id.card_layout).performClick();
        driver.settle();
    }

    @Test
    public void aQuestionShowsItsAnswerVideosAndPostsAndAVideoPlays() {
        open(questions(), 0);
        assertEquals(SelectedQuestionActivity.class, driver.current.getClass());
        assertTrue(driver.texts().containsAll(java.util.Arrays.asList("How do I keep my child healthy?", "Iron-rich food", "Hand washing")));
        RecyclerView videos = (RecyclerView) driver.find("video_list_recycler");
        RecyclerView posts = (RecyclerView) driver.find("feed_list_recycler");
        assertEquals(2, videos.getAdapter().getItemCount());
        assertEquals(1, posts.getAdapter().getItemCount());
        videos.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.thumbnail).performClick();
        // Three seconds on the main looper let the short video finish, and settle then follows the
        // app to the completion screen.
        driver.waitFor(3);
        // The short stream plays to its end while the driver waits.
        assertEquals(VideoCompleteActivity.class, driver.current.getClass());
    }

    @Test
    public void anOwnQuestionOpensWhileNoContactNumberIsLive() {
        // Marks every app_update_config document as not live before launch. The own-question row
        // must still open its screen.
        for (com.google.firebase.firestore.DocumentSnapshot config : new AppDriver.Db().collection("app_update_config").get().getResult().getDocuments()) {
            config.getReference().update("live", false);
        }
        open(questions(), 1);
        assertEquals(OtherQuestionActivity.class, driver.current.getClass());
    }

    @Test
    public void anOwnQuestionGoesToWhatsAppAndAnEmptyOneIsRefused() {
        driver.installWhatsApp();
        open(questions(), 1);
        assertEquals(OtherQuestionActivity.class, driver.current.getClass());
        driver.click("send_button");
        // With the field empty, sending shows the enter_msg toast and starts nothing outside the
        // app.
        assertEquals(driver.current.getString(R.string.enter_msg), ShadowToast.getTextOfLatestToast());
        assertEquals(0, driver.external.size());

        driver.type("question_text", "Is fever after a vaccine normal?");
        driver.click("send_button");
        Intent whatsapp = driver.external.get(0);
        // The text is URL-encoded into the link: each space becomes "+" and "?" becomes "%3F".
        assertEquals("https://api.whatsapp.com/send?phone=919800000000&text=Is+fever+after+a+vaccine+normal%3F", whatsapp.getDataString());
    }
}
