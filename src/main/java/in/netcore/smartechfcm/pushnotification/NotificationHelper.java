/*
 * Turns a push payload JSON into an EventTracker and builds the PendingIntent used as a plain
 * notification's content intent. PushNotificationHandler calls parsePayload first, then passes the
 * result to createListenerIntent when no carousel is present.
 */
package in.netcore.smartechfcm.pushnotification;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;

import in.netcore.smartechfcm.StateListener;
import in.netcore.smartechfcm.k.ActionButton;
import in.netcore.smartechfcm.tracking.EventTracker;
import in.netcore.smartechfcm.n.AppUtils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class NotificationHelper {

    public static final String TAG = "b";

    /**
     * Builds a broadcast to StateListener carrying the tracker's deeplink, trid and customPayload.
     * It returns null if anything throws, which leaves the notification with no content intent.
     */
    public static PendingIntent createListenerIntent(Context context, EventTracker eventTracker) {
        PendingIntent listenerIntent = null;
        try {
            Bundle extras = new Bundle();
            extras.putString("deeplink", eventTracker.getDeeplink());
            extras.putString("trid", eventTracker.getTrid());
            extras.putString("customPayload", eventTracker.getCustomPayload());
            Intent intent = new Intent(context, StateListener.class);
            intent.setAction("in.netcore.smartechfcm.NOTIFICATION_LISTENER");
            // FLAG_INCLUDE_STOPPED_PACKAGES lets the broadcast reach the app even while it is in
            // the stopped state.
            intent.addFlags(Intent.FLAG_INCLUDE_STOPPED_PACKAGES);
            intent.putExtras(extras);
            // FLAG_CANCEL_CURRENT cancels an existing PendingIntent with the same request code and
            // intent and creates a new one, instead of reusing the old extras.
            int requestCode = (int) System.currentTimeMillis();
            listenerIntent = PendingIntent.getBroadcast(context, requestCode, intent, PendingIntent.FLAG_CANCEL_CURRENT);
        } catch (Exception e) {
            Log.e(TAG, "Netcore Error: "+e.getMessage());
        }
        return listenerIntent;
    }

    /**
     * Reads the payload with opt getters, so missing text keys become empty strings and a missing
     * sound flag becomes false. On any exception the partly filled tracker is still returned, so
     * callers never get null.
     */
    static EventTracker parsePayload(Context context, JSONObject bundle) {

        EventTracker eventTracker = new EventTracker();

        try {
            String title = bundle.optString("title");
            String body = bundle.optString("message");
            String image = bundle.optString("image");
            String deeplink = bundle.optString("deeplink");
            String trid = bundle.optString("trid");
            boolean sound = bundle.optBoolean("sound");
            String channelId = bundle.optString("aChannelId");
            String type = bundle.optString("type");
            JSONArray carouselItems = bundle.optJSONArray("actionButton");
            JSONArray carousel = bundle.optJSONArray("carousel");
            Uri soundUri = null;

            // With sound on, a named sound file is looked up first, and the default notification
            // ringtone is used when no URI is found. With sound off the URI stays null.
            if (sound) {
                String soundFileName = bundle.optString("soundFile");
                soundUri = AppUtils.getSoundUri(context, soundFileName);
                if (soundUri == null) soundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
            }

            eventTracker.setTitle(title);
            eventTracker.setText(body);
            eventTracker.setImage(image);
            eventTracker.setDeeplink(deeplink);
            eventTracker.setTrid(trid);
            eventTracker.setSoundUri(soundUri);
            eventTracker.setCarousel(carousel);
            eventTracker.setSound(sound);
            eventTracker.setChannelId(channelId);
            eventTracker.setType(type);
            // customPayload is kept as its JSON text and later goes into intents as a string
            // extra.
            if (bundle.has("customPayload"))
                eventTracker.setCustomPayload(bundle.optJSONObject("customPayload").toString());

            if (carouselItems != null && carouselItems.length() > 0) {

                ArrayList<ActionButton> actionButtons = new ArrayList<>();

                for (int i = 0; i < carouselItems.length(); i++) {
                    JSONObject jsonObject = carouselItems.getJSONObject(i);

                    // Buttons without a name or deeplink get empty strings rather than being
                    // skipped.
                    String action = jsonObject.optString("actionName", "");
                    String actionDeeplink = jsonObject.optString("actionDeeplink", "");

                    actionButtons.add(new ActionButton(action, actionDeeplink));
                }

                eventTracker.setActionButtons(actionButtons);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        return eventTracker;
    }
}
