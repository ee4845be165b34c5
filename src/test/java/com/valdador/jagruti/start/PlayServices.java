// Stand-in for Google Play services, a program of the device that this host lacks: Robolectric
// shadows answer the app's calls to it for the FCM registration token, topic subscriptions, the
// fused location provider and the SMS Retriever's start. robolectric.properties registers them, so
// the start and every test get them.
package com.valdador.jagruti.start;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.location.Location;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.auth.api.phone.SmsRetriever;
import com.google.android.gms.auth.api.phone.SmsRetrieverClient;
import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationResult;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.InstanceIdResult;
import com.google.firebase.messaging.FirebaseMessaging;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.Collections;
import java.util.UUID;

/**
 * Holds the static state that the nested shadows share. HostedApp nulls location and token at each
 * app start, so one test's location or token never reaches the next.
 */
public final class PlayServices {

    /** The device's location; null while it has none. */
    private static Location location;
    /** The FCM registration token of this install, made at its first request. */
    private static String token;

    private PlayServices() {
    }

    /** The device is at this place, and the user allowed the app to know it. */
    public static void setLocation(double latitude, double longitude) {
        location = new Location("fused");
        location.setLatitude(latitude);
        location.setLongitude(longitude);
        location.setTime(System.currentTimeMillis());
        // Grants both fine and coarse location on the Robolectric application, so the app's
        // permission checks pass for whichever of the two it asks for.
        shadowOf(RuntimeEnvironment.getApplication())
                .grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
    }

    /** The token that FCM gave this install. */
    public static synchronized String token() {
        // Lazy and synchronized, so every caller within one app start sees the same value. The
        // token is "fcm-" followed by a 36-character UUID, 40 characters in all.
        if (token == null) token = "fcm-" + UUID.randomUUID();
        return token;
    }

    @Implements(FirebaseInstanceId.class)
    public static class InstanceId {
        @Implementation
        protected Task<InstanceIdResult> getInstanceId() {
            // The token is read once, so getId and getToken describe the same value.
            String current = token();
            return Tasks.forResult(new InstanceIdResult() {
                @Override
                public String getId() {
                    // Drops the four-character "fcm-" prefix, so the id is the bare UUID.
                    return current.substring(4);
                }

                @Override
                public String getToken() {
                    return current;
                }
            });
        }
    }

    @Implements(FirebaseMessaging.class)
    public static class Messaging {
        @Implementation
        protected Task<Void> subscribeToTopic(String topic) {
            // Every subscription succeeds at once, and nothing records which topic was asked for.
            return Tasks.forResult(null);
        }
    }

    @Implements(FusedLocationProviderClient.class)
    public static class FusedLocation {
        @Implementation
        protected Task<Location> getLastLocation() {
            // While setLocation has not been called, this is a successful task whose result is
            // null, not a failed task.
            return Tasks.forResult(location);
        }

        @Implementation
        protected Task<Void> requestLocationUpdates(LocationRequest request, LocationCallback callback, Looper looper) {
            // Reads the location once, so the posted callback uses the value current at the time
            // of the request.
            Location now = location;
            if (now != null) {
                // The result is posted to the caller's looper, so the callback runs there after
                // requestLocationUpdates has returned. Only one result is ever sent, and no
                // further updates follow.
                new Handler(looper).post(() -> callback.onLocationResult(LocationResult.create(Collections.singletonList(now))));
            }
            return Tasks.forResult(null);
        }

        @Implementation
        protected Task<Void> removeLocationUpdates(LocationCallback callback) {
            // Because at most one update is ever posted, there is nothing here to cancel.
            return Tasks.forResult(null);
        }
    }

    @Implements(SmsRetriever.class)
    public static class Retriever {
        @Implementation
        protected static SmsRetrieverClient getClient(Context context) {
            // Each call returns a new client whose startSmsRetriever completes at once without an
            // error.
            return new SmsRetrieverClient(context) {
                /** Play services listens for the app's SMS, which then comes as SMS_RETRIEVED. */
                @Override
                public Task<Void> startSmsRetriever() {
                    return Tasks.forResult(null);
                }
            };
        }

        @Implementation
        protected static SmsRetrieverClient getClient(Activity activity) {
            // The Activity overload delegates to the Context one, so both entry points return the
            // same kind of client.
            return getClient((Context) activity);
        }
    }
}
