/*
 * Robolectric tests of redeeming offers. The app is launched logged in on the offer list, and an
 * offer row is tapped. The tests then follow the detail, profile, checkout or WhatsApp path.
 * Results are checked in Firestore through AppDriver.Db: orders in redeemedOffers, looked up by
 * user and payment method; the offer's remaining count in offr; and recorded questions in
 * whatsAppQueries. Paying online goes through PaymentHookActivity. The test calls its
 * onPaymentSuccess directly, and the order must appear only after that call, even if the offer
 * screen below was recreated in the meantime.
 */
package com.valdador.jagruti.ui.offer_list;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.firestore.DocumentSnapshot;
import com.valdador.jagruti.R;
import com.valdador.jagruti.start.AppDriver;
import com.valdador.jagruti.ui.offer_detail.OfferDetailActivity;
import com.valdador.jagruti.ui.offer_detail.OfferInfoActivity;
import com.valdador.jagruti.ui.payments.PaymentHookActivity;
import com.valdador.jagruti.ui.profile.complete_profile.CompleteProfileActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Arrays;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "hi")
public class OffersTest {

    private final AppDriver driver = new AppDriver();
    /**
     * Looks up the running app's Firestore at each use, so it follows whichever app instance the
     * test runs.
     */
    private final AppDriver.Db db = new AppDriver.Db();

    /** The offers list, then the offer at this row. */
    private void openOffer(int row) {
        driver.loggedIn("u1", "Asha Patel", "+919876543210");
        driver.launch(new Intent().putExtra("action", "offer_list"));
        assertEquals(OfferListActivity.class, driver.current.getClass());
        RecyclerView offers = (RecyclerView) driver.find("offer_list_recycler");
        // getChildAt takes a child view index. That index matches the adapter row only while the
        // list is unscrolled, as it is right after launch.
        assertEquals(3, offers.getAdapter().getItemCount());
        offers.getChildAt(row).performClick();
        driver.settle();
    }

    /** The store is tapped in the list under the map. */
    private void choosePartner() {
        ((View) driver.find("partner_title").getParent()).performClick();
        // Lets the tap on the store row finish its work before the test reads the screen.
        driver.settle();
    }

    private List<DocumentSnapshot> orders(String payment) {
        // payment is the stored method, "Cash" or "Online". The query matches nested fields by
        // dotted path.
        return db.collection("redeemedOffers").whereEqualTo("usr.uId", "u1").whereEqualTo("pm", payment).get().getResult().getDocuments();
    }

    @Test
    public void anOfferIsRedeemedForCashAtAPartnerStore() {
        openOffer(0);
        assertEquals(OfferDetailActivity.class, driver.current.getClass());
        assertTrue(driver.texts().containsAll(Arrays.asList("City Clinic", "Station Road, Ahmedabad")));
        choosePartner();
        // No view id has this string's name, so find falls back to matching the button by its
        // text.
        driver.click(driver.current.getString(R.string.label_dialog_offer_confirm_2));
        assertEquals(1, orders("Cash").size());
        assertEquals("Pending", orders("Cash").get(0).getString("ofrS"));
        // One redemption fewer is left.
        assertEquals(49L, (long) db.collection("offr").document("o1").get().getResult().getLong("vC"));
    }

    @Test
    public void aUserWithoutARegionIsSentToCompleteTheProfile() {
        // Drops the user's loc field and writes the document back before launch. Opening the offer
        // must then lead to CompleteProfileActivity instead of the detail screen.
        Map<String, Object> user = db.collection("users").document("u1").get().getResult().getData();
        user.remove("loc");
        db.collection("users").document("u1").set(user);
        openOffer(0);
        assertEquals(CompleteProfileActivity.class, driver.current.getClass());
    }

    @Test
    public void payingOnlineOpensCheckoutWhichPlacesTheOrderOnlyWhenPaid() {
        openOffer(0);
        choosePartner();
        driver.click(driver.current.getString(R.string.label_dialog_offer_confirm_3));
        assertEquals(PaymentHookActivity.class, driver.current.getClass());
        // Opening checkout alone places no order.
        assertEquals(0, orders("Online").size());

        ((PaymentHookActivity) driver.current).onPaymentSuccess("pay_test_1");
        // Settling after the payment callback finishes the checkout, returns to the offer screen
        // and writes the order.
        driver.settle();
        assertEquals(OfferDetailActivity.class, driver.current.getClass());
        assertEquals(1, orders("Online").size());

        // The offer's screen is recreated while checkout is open, and still places the order.
        choosePartner();
        driver.click(driver.current.getString(R.string.label_dialog_offer_confirm_3));
        // Destroys OfferDetailActivity under checkout and rebuilds it from its saved state. The
        // second payment must still add an order, bringing the count to 2.
        driver.recreateCovered();
        ((PaymentHookActivity) driver.current).onPaymentSuccess("pay_test_2");
        driver.settle();
        assertEquals(2, orders("Online").size());
    }

    @Test
    public void aQuestionAboutAnOfferGoesToWhatsAppAndIsRecorded() {
        driver.installWhatsApp();
        openOffer(1);
        assertEquals(OfferInfoActivity.class, driver.current.getClass());
        driver.click("continue_button");
        // The WhatsApp link is the most recent intent started outside the app.
        Intent whatsapp = driver.external.get(driver.external.size() - 1);
        assertTrue(whatsapp.getDataString().startsWith("https://api.whatsapp.com/send?phone=919822222222"));
        // Exactly one query is recorded for this user and offer o2.
        assertEquals(1, db.collection("whatsAppQueries").whereEqualTo("user.id", "u1").whereEqualTo("ofr.id", "o2").get().getResult().size());
    }
}
