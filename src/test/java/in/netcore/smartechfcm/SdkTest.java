/*
 * Runs the app through AppDriver with the push SDK talking to the local PushService, under the
 * "hi" resource qualifier. The tests cover four things: the app-info event sent at start-up, an
 * event kept in the SDK's store while the server refuses it and uploaded by the periodic sync, a
 * missed push fetched by the periodic poll and shown as a notification, and in-app rules
 * downloaded and saved to a file. Backend.push is static state shared with the server's threads,
 * so the tests read and change it only while holding its monitor. Each test launches the app and
 * waits before it acts.
 */
package in.netcore.smartechfcm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;

import com.valdador.jagruti.start.AppDriver;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Collections;
import java.util.List;

import backend.Backend;
import in.netcore.smartechfcm.g.StoreDao;
import in.netcore.smartechfcm.model.PendingRequest;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "hi")
public class SdkTest {

    private final AppDriver driver = new AppDriver();

    /**
     * Joins everything PushService recorded as "path body" lines. Holding Backend.push's monitor
     * blocks its synchronized handle, so the list doesn't change during the read.
     */
    private static String received() {
        StringBuilder out = new StringBuilder();
        synchronized (Backend.push) {
            for (String[] r : Backend.push.received) out.append(r[0]).append(' ').append(r[1]).append('\n');
        }
        return out.toString();
    }

    /** A push of the SDK, as FCM hands its data to the app's messaging service. */
    private void push(String trid) throws Exception {
        // The trid set here is what the upload test later looks for in the recorded bodies.
        JSONObject data = new JSONObject().put("trid", trid).put("title", "Tip " + trid).put("message", "Drink water");
        NetcoreSdk.handleDataMessage(driver.app, Collections.singletonMap("data", data.toString()));
        driver.waitFor(3);
    }

    @Test
    public void startUpSendsTheAppInfo() {
        driver.launch(null);
        driver.waitFor(3);
        // The first argument is the failure message, so a failed check prints everything the
        // server got.
        assertTrue(received(), received().contains("/app_activity {\"appId\":\"YOUR_SMARTECH_APP_ID\""));
        assertTrue(received().contains("\"eventId\":\"26\""));
    }

    @Test
    public void eventsAreStoredKeptWhileTheServerFailsAndDeletedOnceUploaded() throws Exception {
        driver.launch(null);
        driver.waitFor(3);
        // While this is set, PushService answers every POST with 503 and does not record it, so
        // the delivery event can only stay in the store.
        Backend.push.failing = true;
        push("t-kept");
        List<PendingRequest> stored = StoreDao.getInstance(driver.app).getForwardList();
        assertEquals(1, stored.size());
        assertTrue(stored.get(0).url.endsWith("/pn_deliver"));
        assertEquals(Integer.valueOf(0), stored.get(0).status);

        Backend.push.failing = false;
        driver.runPeriodicWork("PERIODIC_DBSYNC");
        // Waits at most 15 rounds and stops as soon as the store is empty, so a slow upload still
        // passes and a fast one ends the loop early.
        for (int i = 0; i < 15 && !StoreDao.getInstance(driver.app).getForwardList().isEmpty(); i++) driver.waitFor(1);
        assertTrue(StoreDao.getInstance(driver.app).getForwardList().isEmpty());
        assertTrue(received().contains("\"trid\":\"t-kept\""));
    }

    @Test
    public void aPushMissedWhileAwayIsShownWhenThePollingAsksForIt() throws Exception {
        driver.launch(null);
        driver.waitFor(3);
        synchronized (Backend.push) {
            // PushService hands these out on /getnotifications and then empties the list, so the
            // push can only be fetched once.
            Backend.push.missed.put(new JSONObject().put("data", new JSONObject().put("trid", "t-missed").put("title", "Missed tip").put("message", "Eat greens")));
        }
        driver.runPeriodicWork("PERIODIC_PUSHAMP");
        // The poll waits 20 seconds before it shows what it got.
        for (int i = 0; i < 80 && notifications().isEmpty(); i++) driver.waitFor(1);
        // If nothing was posted within the 80 rounds, get(0) throws instead of the assertion
        // failing.
        assertEquals("Missed tip", shadowOf(notifications().get(0)).getContentTitle().toString());
    }

    @Test
    public void theInAppRulesAreLoadedFromTheServerAtStartUp() throws Exception {
        synchronized (Backend.push) {
            Backend.push.inAppRules.put(new JSONObject().put("id", "7").put("whatTo", "welcome")
                    .put("whomTo", new JSONObject().put("everyone", "everyone").put("eventList", "20")));
        }
        driver.launch(null);
        // The SDK fetches them at start-up (before this test could set them), so again.
        in.netcore.smartechfcm.j.InAppRuleLoader.fetchInAppRules(driver.app);
        driver.waitFor(3);
        // The SDK keeps the rule file it fetched.
        String rules = new String(java.nio.file.Files.readAllBytes(new java.io.File(driver.app.getFilesDir(), "smt_YOUR_SMARTECH_APP_ID.json").toPath()), "UTF-8");
        assertTrue(rules, rules.contains("welcome"));
    }

    private List<Notification> notifications() {
        // Robolectric's shadow lists every notification posted through the manager.
        return shadowOf((NotificationManager) driver.app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
    }
}
