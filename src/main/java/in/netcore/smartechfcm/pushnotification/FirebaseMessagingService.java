/*
 * Receives FCM data messages, turns their data map into JSON with the nested "data" entry parsed,
 * and routes the result by a stored preference. When the notification listener is enabled it goes
 * to PushNotificationHandler.handlePushMessage, which stores and reports it without showing
 * anything. Otherwise it goes to displayPushMessage, which also shows the notification. Both calls
 * pass 0 as createdOn.
 */
package in.netcore.smartechfcm.pushnotification;

import android.os.Bundle;
import android.util.Log;

import com.google.firebase.messaging.RemoteMessage;

import in.netcore.smartechfcm.n.PrefsStore;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class FirebaseMessagingService extends com.google.firebase.messaging.FirebaseMessagingService  {

    private static final String TAG  = FirebaseMessagingService.class.getSimpleName();

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage)
    {
        if (remoteMessage != null) {
            try {
                Bundle extras = new Bundle();
                for (Map.Entry<String, String> entry : remoteMessage.getData().entrySet()) {
                    extras.putString(entry.getKey(), entry.getValue());
                }
                int size = remoteMessage.getData().size();
                    // Messages with an empty data map are ignored.
                    if (size > 0) {
                        boolean isListenerEnabled = PrefsStore.getInstance(this).isNotificationListenerEnabled();
                        // The "data" entry holds the push as JSON text; the handlers read it as an
                        // object.
                        JSONObject bundleJson = new JSONObject(remoteMessage.getData());
                        // A missing or non-JSON "data" entry throws JSONException here, which is
                        // logged, and the message is dropped.
                        bundleJson.put("data", new JSONObject(bundleJson.getString("data")));
                        if (isListenerEnabled) PushNotificationHandler.handlePushMessage(this, bundleJson, 0);
                        else PushNotificationHandler.displayPushMessage(this, bundleJson,0);
                    }
            } catch (JSONException json) {
                Log.e(TAG, "Netcore Error: " + json.getMessage());
            }
        }
    }

}
