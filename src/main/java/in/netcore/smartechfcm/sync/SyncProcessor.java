/*
 * Parses the poll's answer, stores a changed polling frequency and reports through a SyncResult
 * whether polling stays on and must be rescheduled. It hands each missed message to the push
 * handler along with that message's createdOn value. Messages are displayed in array order as they
 * are parsed. A later element that is not an object throws, but the ones before it stay displayed.
 */
package in.netcore.smartechfcm.sync;

import android.content.Context;

import in.netcore.smartechfcm.n.PrefsStore;
import in.netcore.smartechfcm.pushnotification.PushNotificationHandler;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reads the answer of the missed-push poll: {"enabled": bool, "frequency": minutes,
 * "notifications": [push messages]}. Each missed push is shown as if it had come by FCM; one
 * already shown is stopped by the store's duplicate check. A body that is not such JSON throws.
 */
public class SyncProcessor {

    public static SyncResult process(Context context, String response) throws JSONException {
        JSONObject json = new JSONObject(response);
        SyncResult result = new SyncResult();
        // A missing enabled field counts as true.
        result.enabled = json.optBoolean("enabled", true);
        PrefsStore prefs = PrefsStore.getInstance(context);
        // A missing frequency defaults to the stored value, so it compares equal and leaves both
        // the store and the reschedule flag untouched.
        int frequency = json.optInt("frequency", prefs.getPaFrequency());
        if (frequency != prefs.getPaFrequency()) {
            prefs.setPaFrequency(frequency);
            // Rescheduling is asked for only while polling stays enabled. For example, with a
            // stored value of 60 and an answer of 30, the store becomes 30; reschedule is true if
            // enabled is true and false if enabled is false.
            result.reschedule = result.enabled;
        }
        JSONArray notifications = json.optJSONArray("notifications");
        // A missing or non-array notifications field gives null, and the loop then runs zero
        // times.
        for (int i = 0; notifications != null && i < notifications.length(); i++) {
            JSONObject message = notifications.getJSONObject(i);
            // optInt gives 0 when createdOn is missing or not a number.
            PushNotificationHandler.displayPushMessage(context, message, message.optInt("createdOn"));
        }
        return result;
    }
}
