/*
 * Robolectric tests of how the app's Firebase messaging service shows pushes: a plain
 * notification, pushes whose data payload goes to the bundled push SDK, a malformed payload, and
 * carousel pushes. Each test starts the app through AppDriver and builds a message Bundle. deliver
 * hands that Bundle straight to the service and returns what the shadow NotificationManager holds.
 * The test then inspects the notifications, the intents saved in their PendingIntents, or their
 * RemoteViews inflated into a FrameLayout. The carousel notification is recognised as the one that
 * carries a content view.
 */
package com.valdador.jagruti.di.notifications;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.google.firebase.messaging.RemoteMessage;
import com.valdador.jagruti.start.AppDriver;
import com.valdador.jagruti.ui.main.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.List;


/**
 * The hi qualifier makes resource strings resolve from the app's hi-qualified resources.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "hi")
public class PushTest {

    private final AppDriver driver = new AppDriver();

    /** FCM hands the message to the service that has the MESSAGING_EVENT filter. */
    private List<Notification> deliver(Bundle message) {
        // Gives each delivered message a distinct id, "m" plus the current nanosecond count, so no
        // two deliveries in one test share an id.
        message.putString("google.message_id", "m" + System.nanoTime());
        // Creates the service and calls onMessageReceived directly instead of going through intent
        // dispatch. settle then runs the main looper so that work posted while handling the
        // message finishes.
        Robolectric.buildService(MyFirebaseMessagingService.class).create().get().onMessageReceived(new RemoteMessage(message));
        driver.settle();
        // The shadow keeps every notification posted so far in the test, not only the ones from
        // this message.
        return shadowOf((NotificationManager) driver.app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
    }

    private static Bundle notification(String title, String body) {
        Bundle message = new Bundle();
        // These gcm.n keys form the message's notification block, the part the app turns into its
        // own notification.
        message.putString("gcm.n.e", "1");
        message.putString("gcm.n.title", title);
        message.putString("gcm.n.body", body);
        return message;
    }

    @Test
    public void anAppPushShowsItsNotificationWhichOpensTheDashboard() {
        driver.loggedIn("u1", "Asha Patel", "+919876543210");
        driver.launch(null);
        List<Notification> shown = deliver(notification("New quiz", "Try today's quiz"));
        // Exactly one notification: the app's own, since this message has no data payload for the
        // SDK.
        assertEquals(1, shown.size());
        assertEquals("New quiz", shadowOf(shown.get(0)).getContentTitle().toString());
        assertEquals("Try today's quiz", shadowOf(shown.get(0)).getContentText().toString());
        // getSavedIntent reads the Intent wrapped inside the PendingIntent without sending it.
        Intent tap = shadowOf(shown.get(0).contentIntent).getSavedIntent();
        assertEquals(MainActivity.class.getName(), tap.getComponent().getClassName());
    }

    @Test
    public void anSdkPushWithoutANotificationBlockIsShownByTheSdkAlone() {
        driver.launch(null);
        Bundle message = new Bundle();
        // Only a data payload and no gcm.n keys, so the single notification expected comes from
        // the SDK alone.
        message.putString("data", "{\"trid\":\"t2\",\"title\":\"Health tip\",\"message\":\"Drink water\"}");
        List<Notification> shown = deliver(message);
        assertEquals(1, shown.size());
        assertEquals("Health tip", shadowOf(shown.get(0)).getContentTitle().toString());
    }

    @Test
    public void anSdkPushShowsItsButtonsAndATapIsTrackedAndOpensItsLink() throws Exception {
        driver.launch(null);
        Bundle message = notification("Health tip", "Drink water");
        message.putString("data", "{\"trid\":\"t1\",\"title\":\"Health tip\",\"message\":\"Drink water\","
                + "\"deeplink\":\"https://healthportal.example/water\",\"actionButton\":[{\"actionName\":\"Read\",\"actionDeeplink\":\"https://healthportal.example/read\"}]}");
        List<Notification> shown = deliver(message);
        Notification sdk = null;
        // Keeps the last notification whose actions array has one entry, the one button the
        // payload's actionButton asks for. If none matches, sdk stays null and the next line
        // throws.
        for (Notification n : shown) if (n.actions != null && n.actions.length == 1) sdk = n;
        assertEquals("Read", sdk.actions[0].title.toString());

        // Sending the content intent plays the tap. waitFor(3) lets three seconds pass on the main
        // looper so the link is opened and the open is reported.
        sdk.contentIntent.send();
        driver.waitFor(3);
        // The link leaves the app, so the driver records it as the last entry of external.
        assertEquals("https://healthportal.example/water", driver.external.get(driver.external.size() - 1).getDataString());
        // The open is tracked: sent to the push service with the push's id.
        boolean tracked = false;
        // Background threads append to this record, so it is read under its lock. Each entry holds
        // a path, then a body.
        synchronized (backend.Backend.push) {
            for (String[] sent : backend.Backend.push.received) tracked |= sent[0].equals("/pn_open") && sent[1].contains("\"trid\":\"t1\"");
        }
        assertTrue(tracked);
    }

    @Test
    public void aMalformedSdkPayloadShowsOnlyTheAppsNotification() {
        driver.launch(null);
        Bundle message = notification("Hello", "World");
        // The payload is not valid JSON, so the SDK part is dropped and only the app's
        // notification remains.
        message.putString("data", "{not json");
        assertEquals(1, deliver(message).size());
    }

    private static Bundle carouselPush(String type) {
        Bundle message = notification("Foods", "Swipe through");
        // The trid includes the type, so each carousel push has its own id. The two items make an
        // arrow tap move from Spinach to Lentils.
        message.putString("data", "{\"trid\":\"t-" + type + "\",\"title\":\"Foods\",\"message\":\"Swipe through\",\"type\":\"" + type + "\",\"carousel\":["
                + "{\"imgUrl\":\"https://img.example/1.png\",\"imgTitle\":\"Spinach\",\"imgMsg\":\"Iron\",\"imgDeeplink\":\"https://healthportal.example/1\"},"
                + "{\"imgUrl\":\"https://img.example/2.png\",\"imgTitle\":\"Lentils\",\"imgMsg\":\"Protein\",\"imgDeeplink\":\"https://healthportal.example/2\"}]}");
        return message;
    }

    @Test
    public void aCarouselPushShowsItsFirstItemAndItsArrowMovesToTheNext() throws Exception {
        driver.launch(null);
        deliver(carouselPush("landscape"));
        // apply inflates the RemoteViews into a real view, so its texts can be read and its click
        // handlers fired.
        android.view.View carousel = carousel().apply(driver.app, new android.widget.FrameLayout(driver.app));
        assertEquals("Spinach", ((android.widget.TextView) carousel.findViewById(in.netcore.smartechfcm.R.id.tvTitleText)).getText().toString());

        // The arrow's click sends its PendingIntent. The SDK then reposts the notification, so
        // carousel() has to be read again afterwards.
        carousel.findViewById(in.netcore.smartechfcm.R.id.ivArrowRight).performClick();
        driver.settle();
        android.view.View next = carousel().apply(driver.app, new android.widget.FrameLayout(driver.app));
        assertEquals("Lentils", ((android.widget.TextView) next.findViewById(in.netcore.smartechfcm.R.id.tvTitleText)).getText().toString());
    }

    /** An arrow tapped once the app's process has ended is handled by new SDK objects. */
    @Test
    public void aCarouselArrowTappedInANewProcessKeepsTheNotificationChannel() throws Exception {
        driver.launch(null);
        NotificationManager manager = (NotificationManager) driver.app.getSystemService(Context.NOTIFICATION_SERVICE);
        for (String type : new String[]{"landscape", "Portrait"}) {
            // Clearing earlier notifications makes carouselNotification find the one from this
            // type's push.
            manager.cancelAll();
            deliver(carouselPush(type));
            // The channel is recorded before the tap so it can be compared with the redrawn
            // notification.
            String channel = carouselNotification().getChannelId();
            android.view.View shown = carousel().apply(driver.app, new android.widget.FrameLayout(driver.app));
            for (Class<?> sdk : new Class<?>[]{in.netcore.smartechfcm.carousel.CarouselNotification.class, in.netcore.smartechfcm.carousel.CarouselBuilder.class}) {
                // Setting the static instance field to null on both classes makes the next use
                // build new objects. These must then work only from the state carried in the
                // arrow's intent.
                java.lang.reflect.Field instance = sdk.getDeclaredField("instance");
                instance.setAccessible(true);
                instance.set(null, null);
            }
            shown.findViewById(in.netcore.smartechfcm.R.id.ivArrowRight).performClick();
            driver.settle();
            // The type is passed as the assertion message, so a failure names which layout lost
            // its channel.
            assertEquals(type, channel, carouselNotification().getChannelId());
        }
    }

    private Notification carouselNotification() {
        for (Notification n : shadowOf((NotificationManager) driver.app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications()) {
            // Returns the first notification with a custom view. A plain notification has neither
            // view.
            if (n.bigContentView != null || n.contentView != null) return n;
        }
        throw new AssertionError("no carousel notification");
    }

    private android.widget.RemoteViews carousel() {
        Notification n = carouselNotification();
        // The expanded layout is preferred when present.
        return n.bigContentView != null ? n.bigContentView : n.contentView;
    }
}
