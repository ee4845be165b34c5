/*
 * Tests the sign-in paths: a phone OTP that is typed or arrives by SMS, refused numbers and codes,
 * and Google or Facebook sign-in followed by phone verification. It also covers the merge when a
 * Facebook email matches an earlier Google user. Sent codes are read from OtpService.OUTBOX,
 * Firebase calls go to the test backend, and the session is checked in the jagruti_pref shared
 * preferences. The user id is "phone" followed by the number.
 */
package com.valdador.jagruti.ui.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;

import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.AuthResult;
import com.google.firebase.auth.FacebookAuthProvider;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.auth.GoogleAuthProvider;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.functions.FirebaseFunctions;
import com.google.firebase.functions.HttpsCallableResult;
import com.valdador.jagruti.R;
import com.valdador.jagruti.start.AppDriver;
import com.valdador.jagruti.start.PlayServices;
import com.valdador.jagruti.ui.login.phone_verify.PhoneVerificationActivity;
import com.valdador.jagruti.ui.main.MainActivity;
import com.valdador.jagruti.utils.OtpBroadcastReceiver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import backend.OtpService;

@RunWith(RobolectricTestRunner.class)
public class LoginTest {

    private final AppDriver driver = new AppDriver();

    /**
     * Launches the default screen, types the number and clicks the request button, found by its
     * label text.
     */
    private void requestOtp(String number) {
        driver.launch(null);
        driver.type("mobileField", number);
        driver.click(driver.current.getString(R.string.label_activity_login_1));
    }

    private static String lastCode() {
        List<String[]> outbox = OtpService.OUTBOX;
        // Takes the newest outbox entry, whose index 1 holds the message text. The code is
        // extracted the way the app's SMS receiver does it. An empty outbox throws.
        return OtpBroadcastReceiver.extractOtp(outbox.get(outbox.size() - 1)[1]);
    }

    private void fillDetails() {
        driver.type("signup_first_name", "Asha");
        driver.type("signup_last_name", "Patel");
        driver.type("signup_age", "30");
        for (String spinner : new String[]{"gender_drop", "state_drop", "city_drop", "fn_drop"}) {
            // "#1" picks item 1 of each spinner.
            driver.type(spinner, "#1");
        }
        // The last language offered.
        driver.type("lang_drop", "#" + (((android.widget.Spinner) driver.find("lang_drop")).getCount() - 1));
        driver.click(driver.current.getString(R.string.label_fragment_details_1));
    }

    @Test
    public void newUserTypesTheOtpFillsTheDetailsAndLandsOnTheDashboard() {
        requestOtp("9812300000");
        driver.type("otpField", lastCode());
        driver.click("btnOTPVerify");
        fillDetails();

        assertEquals(MainActivity.class, driver.current.getClass());
        SharedPreferences session = driver.app.getSharedPreferences("jagruti_pref", Context.MODE_PRIVATE);
        assertEquals(3, session.getInt("PREF_KEY_USER_LOGGED_IN_MODE", 0));
        // A new phone user's id is "phone" followed by the number, for example "phone9812300000".
        assertEquals("phone9812300000", session.getString("PREF_KEY_CURRENT_USER_ID", null));
        assertEquals("Asha Patel", session.getString("PREF_KEY_CURRENT_USER_NAME", null));
        Map<String, Object> user = FirebaseFirestore.getInstance().collection("users").document("phone9812300000").get().getResult().getData();
        assertEquals("9812300000", ((Map<?, ?>) user.get("bscs")).get("phn"));
    }

    @Test
    public void knownUserWhoseOtpArrivesBySmsLandsOnTheDashboardWithItsTokenAndLocation() {
        PlayServices.setLocation(21.17, 72.83);
        List<Map<?, ?>> captured = new ArrayList<>();
        // Replaces the capturePhone function for this test. Each payload is recorded, and the
        // answer's id is the device_id that was sent.
        FirebaseFunctions.getInstance().register("capturePhone", data -> {
            captured.add((Map<?, ?>) data);
            return Collections.singletonMap("id", ((Map<?, ?>) data).get("device_id"));
        });
        // users/u1 of the start data has this number.
        requestOtp("9876543210");
        // Play services started the SMS Retriever, and no error dialog covers the screen.
        assertTrue(ShadowDialog.getShownDialogs().stream().noneMatch(Dialog::isShowing));
        driver.receiveSms();
        driver.waitFor(3);

        assertEquals(MainActivity.class, driver.current.getClass());
        assertEquals("u1", driver.app.getSharedPreferences("jagruti_pref", Context.MODE_PRIVATE)
                .getString("PREF_KEY_CURRENT_USER_ID", null));
        // The first captured call carries the latitude set above, 21.17.
        assertEquals(21.17, captured.get(0).get("lat"));
        // Play services gave the dashboard the FCM token and the device's location.
        FirebaseFirestore db = FirebaseFirestore.getInstance();
        assertEquals(PlayServices.token(), db.collection("users").document("u1").get().getResult().getString("fcmT"));
        // The dashboard asks for the location from its next opening on.
        driver.launch(null);
        DocumentSnapshot account = db.collection("userAccountActivities").document("u1").get().getResult();
        assertEquals(21.17, account.get("lat"));
        assertEquals(72.83, account.get("lan"));
        boolean registered = false;
        // Scans received while holding the push object's lock. Each entry holds the path at index
        // 0 and the body at index 1, and any /pn_register body containing this install's token
        // counts.
        synchronized (backend.Backend.push) {
            for (String[] sent : backend.Backend.push.received) {
                registered |= sent[0].equals("/pn_register") && sent[1].contains("\"token\":\"" + PlayServices.token() + "\"");
            }
        }
        assertTrue(registered);
    }

    @Test
    public void emptyOrShortNumbersAndWrongCodesAreRefused() {
        // Outbox size before this test, so only codes sent by this test are compared.
        int sent = OtpService.OUTBOX.size();
        requestOtp("");
        assertEquals(driver.current.getString(R.string.error_number), ShadowToast.getTextOfLatestToast());
        requestOtp("12345");
        assertEquals(driver.current.getString(R.string.error_number), ShadowToast.getTextOfLatestToast());
        // Neither the empty nor the five-digit number caused an OTP to be sent.
        assertEquals(sent, OtpService.OUTBOX.size());
        // No OTP was sent, so there is no field to type one into.
        assertFalse(driver.current.findViewById(R.id.otpField).isShown());

        requestOtp("9876543210");
        // A five-digit code is refused with error_otp, not sent for verification.
        driver.type("otpField", "12345");
        driver.click("btnOTPVerify");
        assertEquals(driver.current.getString(R.string.error_otp), ShadowToast.getTextOfLatestToast());

        String code = lastCode();
        // A code with a leading zero is still six digits and goes to the service.
        driver.type("otpField", code.startsWith("0") ? "100000" : "0" + code.substring(1));
        driver.click("btnOTPVerify");
        assertEquals(driver.current.getString(R.string.error_otp_fail), ShadowToast.getTextOfLatestToast());
        assertTrue(driver.current instanceof LoginActivity);
        // A failed verification stores no user id in the session.
        assertFalse(driver.app.getSharedPreferences("jagruti_pref", Context.MODE_PRIVATE).contains("PREF_KEY_CURRENT_USER_ID"));
    }

    private void verifyPhone(String phone) {
        driver.type("mobileField", phone);
        // The OTP field stays hidden until a code has been requested.
        assertFalse(driver.current.findViewById(R.id.otpField).isShown());
        driver.click(driver.current.getString(R.string.label_activity_phone_verfication_2));
        driver.type("otpField", lastCode());
        // Typing the full code, with no verify click, must move to LoginActivity, where
        // fillDetails continues.
        assertEquals(LoginActivity.class, driver.current.getClass());
    }

    @Test
    public void aNewGoogleUserVerifiesAPhoneNumberAndTheAccountsAreMerged() throws Exception {
        driver.launch(null);
        driver.click(driver.current.getString(R.string.sign_in_google));
        driver.chooseGoogleAccount("meera@example.org", "Meera Shah");
        assertEquals(PhoneVerificationActivity.class, driver.current.getClass());
        verifyPhone("9812322222");
        fillDetails();

        assertEquals(MainActivity.class, driver.current.getClass());
        FirebaseUser user = FirebaseAuth.getInstance().getCurrentUser();
        // After the merge, the Firebase user keeps the phone-based uid and carries the Google
        // email.
        assertEquals("phone9812322222", user.getUid());
        assertEquals("meera@example.org", user.getEmail());
    }

    @Test
    public void aNewFacebookUserVerifiesAPhoneNumberAndTheAccountsAreMerged() throws Exception {
        driver.launch(null);
        driver.click(driver.current.getString(R.string.sign_in_facebook));
        driver.chooseFacebookAccount("ravi@example.org", "Ravi Mehta");
        assertEquals(PhoneVerificationActivity.class, driver.current.getClass());
        verifyPhone("9812344444");
        fillDetails();

        assertEquals(MainActivity.class, driver.current.getClass());
        assertEquals("phone9812344444", FirebaseAuth.getInstance().getCurrentUser().getUid());
        // A fresh sign-in with the same Facebook account reaches the phone-based account, which
        // shows the Facebook login was linked to it.
        assertEquals("phone9812344444", facebookAccountOwner("ravi@example.org", "Ravi Mehta"));
    }

    /** The servers' records of a person who registered with Google and this number before, on another phone. */
    private void registeredWithGoogleBefore(String email, String name, String phone) throws Exception {
        // Signs in through createToken's custom token, links a Google credential built by
        // AppDriver.googleIdToken and signs out again. Then it writes the users document with the
        // email and phone, so the app starts signed out while the servers already know this
        // person.
        Task<HttpsCallableResult> created = FirebaseFunctions.getInstance().getHttpsCallable("createToken")
                .call(Collections.singletonMap("phone", phone));
        driver.settle();
        FirebaseAuth auth = FirebaseAuth.getInstance();
        auth.signInWithCustomToken((String) ((Map<?, ?>) created.getResult().getData()).get("token"));
        driver.settle();
        auth.getCurrentUser().linkWithCredential(GoogleAuthProvider.getCredential(AppDriver.googleIdToken(email, name), null));
        auth.signOut();
        Map<String, Object> basics = new HashMap<>();
        basics.put("eml", email);
        basics.put("phn", phone);
        FirebaseFirestore.getInstance().collection("users").document("phone" + phone).set(Collections.singletonMap("bscs", basics));
    }

    @Test
    public void facebookSignInWithTheEmailOfAGoogleUserMergesTheAccountsThroughGoogle() throws Exception {
        registeredWithGoogleBefore("meera@example.org", "Meera Shah", "9812322222");
        driver.launch(null);
        driver.click(driver.current.getString(R.string.sign_in_facebook));
        driver.chooseFacebookAccount("meera@example.org", "Meera Shah");
        // The Facebook email belongs to the Google-linked account, so the conflict message
        // appears. Confirming it leads to Google's account chooser.
        assertTrue(driver.texts().contains(driver.current.getString(R.string.conflict_message)));
        driver.click(driver.current.getString(R.string.label_conflict_confirm));
        driver.chooseGoogleAccount("meera@example.org", "Meera Shah");

        assertEquals(MainActivity.class, driver.current.getClass());
        assertEquals("phone9812322222", driver.app.getSharedPreferences("jagruti_pref", Context.MODE_PRIVATE)
                .getString("PREF_KEY_CURRENT_USER_ID", null));
        assertEquals("phone9812322222", facebookAccountOwner("meera@example.org", "Meera Shah"));
    }

    /** The account that a sign-in with this Facebook account reaches. */
    private String facebookAccountOwner(String email, String name) throws Exception {
        // Index 1 of signIn's result is passed on as the Facebook token. The new sign-in replaces
        // FirebaseAuth's current user, which is why it runs only after the app's own checks.
        String token = backend.Backend.facebook.signIn(email, name)[1];
        Task<AuthResult> signIn =
                FirebaseAuth.getInstance().signInWithCredential(FacebookAuthProvider.getCredential(token));
        driver.settle();
        return signIn.getResult().getUser().getUid();
    }
}
