/*
 * Processes incoming push payloads on two paths. handlePushMessage stores the payload, reports
 * delivery and hands it to the app's PushPayloadListener without showing anything.
 * displayPushMessage stores it, shows it through displayNotification and then reports delivery.
 * Both drop the push when the user has opted out or the data has no trid, and neither shows nor
 * reports anything when StoreDao's insert returns -999. displayNotification parses the payload,
 * makes sure a channel exists, and then either hands a carousel to CarouselSender or builds a
 * Notification2 for NotificationDisplay.
 */
package in.netcore.smartechfcm.pushnotification;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;

import in.netcore.smartechfcm.carousel.CarouselSender;
import in.netcore.smartechfcm.e.Notification2;
import in.netcore.smartechfcm.g.StoreDao;
import in.netcore.smartechfcm.tracking.EventTracker;
import in.netcore.smartechfcm.n.AppUtils;
import in.netcore.smartechfcm.n.PrefsStore;
import in.netcore.smartechfcm.o.PushPayloadListener;
import in.netcore.smartechfcm.pushnotification.channel.NotificationChannelHelper;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import org.json.JSONArray;
import org.json.JSONObject;

public class PushNotificationHandler {

    public static final String TAG = "e";

    /**
     * Fetches and decodes an image over HTTP on the calling thread. It returns null when the
     * request fails or the bytes cannot be decoded, and the connection is closed in finally once
     * it has been opened.
     */
    private static Bitmap downloadBitmap(String url) {
        HttpURLConnection urlConnection = null;
        try {
            URL uri = new URL(url);
            urlConnection = (HttpURLConnection) uri.openConnection();
            urlConnection.setDoInput(true);
            urlConnection.connect();
            InputStream input = urlConnection.getInputStream();
            Bitmap bitmap = BitmapFactory.decodeStream(input);
            return bitmap;
        } catch (IOException e) {
            Log.w(TAG, "Netcore: Couldn't download the notification icon. URL was: " + url);
        } finally {
            if (urlConnection != null) {
                try {
                    urlConnection.disconnect();
                } catch (Exception ex) {
                    Log.e(TAG, "Netcore Error: " + ex.getMessage());
                }
            }
        }
        return null;
    }

    public static void handlePushMessage(Context context, JSONObject remoteData, int createdOn) {

        if(PrefsStore.getInstance(context).isUserOptedOut())
            return;

        try {
            JSONObject bundle = remoteData.getJSONObject("data");

            String trid = bundle.optString("trid", "");
            // An empty or missing trid drops the push before anything is stored or reported.
            if (trid.isEmpty()) return;

            long lastInsertId = StoreDao.getInstance(context).insertNotification(context, trid, remoteData);
            // A -999 return ends processing, so delivery is not reported and the listener is not
            // called.
            if (lastInsertId == -999) return;

            NotificationEventTracker.reportDelivered(context, trid, createdOn);

            // The listener is optional; with none registered the payload is only stored and
            // reported.
            PushPayloadListener payloadListener = in.netcore.smartechfcm.CampaignStore.getPayloadListener();
            if (payloadListener != null) payloadListener.onPayload(remoteData, createdOn);
        } catch (Exception e) {
            Log.e(TAG, "Netcore Error: "+e.getMessage());
        }
    }

    private static boolean displayNotification(Context context, JSONObject bundle) {
        try {

            EventTracker notification = NotificationHelper.parsePayload(context, bundle);

            NotificationManager mNotificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

            String channelId = notification.getChannelId();
            // If the payload's channel is not registered, a default channel is created, using the
            // payload's sound flag.
            if (!NotificationChannelHelper.isChannelExisting(mNotificationManager, channelId)) {
                channelId = NotificationChannelHelper.createDefaultChannel(context, notification.isSound());
            }

            // A random notification id, so separate pushes do not replace each other unless their
            // ids collide.
            int priority = AppUtils.randomId();

            JSONArray carousel = notification.getCarousel();
            if (carousel != null && carousel.length() > 0) {
                String type = notification.getType();
                // Non-empty types other than Portrait, in any letter case, are shown at once by
                // showCarousel, while an empty type or Portrait goes to sendCarouselToStore. For
                // example, "Landscape" is shown and "PORTRAIT" is stored.
                if (type != null && !type.isEmpty() && !type.equalsIgnoreCase("Portrait"))
                    CarouselSender.showCarousel(context, channelId, notification);
                else CarouselSender.sendCarouselToStore(context, channelId, notification);
            } else {
                PendingIntent listenerIntent = NotificationHelper.createListenerIntent(context, notification);

                Bitmap image = null;
                String imageUrl = notification.getImage();
                // parsePayload yields an empty string for a missing image, so no download is
                // tried. A failed download leaves image null, and the big-text style is used.
                if (!imageUrl.equalsIgnoreCase("")) image = downloadBitmap(imageUrl);

                Notification2.NotificationBuilder builder = new Notification2.NotificationBuilder();
                builder.setTitle(notification.getTitle());
                builder.setText(notification.getText());
                builder.setImage(image);
                builder.setChannel(channelId);
                builder.setIntent(listenerIntent);
                // The custom payload, trid and random id go through setSound, setFooter and
                // setPriority, and NotificationDisplay sends them as the button extras.
                builder.setSound(notification.getCustomPayload());
                builder.setCarouselItems(notification.getActionButtons());
                builder.setPriority(priority);
                builder.setFooter(notification.getTrid());
                builder.setUri(notification.getSoundUri());
                Notification2 notificationObject = builder.build();

                NotificationDisplay displayBuilder = new NotificationDisplay(context, notificationObject);
                displayBuilder.show(mNotificationManager);
            }

            // true means the notification was handed off for display, including a carousel passed
            // to CarouselSender.
            return true;

        } catch (Exception e) {
            Log.e(TAG, "Netcore Error: "+e.getMessage());
        }

        return false;
    }

    public static boolean displayPushMessage(Context context, JSONObject remoteData, int createdOn) {

        if(PrefsStore.getInstance(context).isUserOptedOut())
            return false;

        try {
            JSONObject bundle = remoteData.getJSONObject("data");

            String trid = bundle.optString("trid");
            if (trid.isEmpty()) return false;

            long lastInsertId = StoreDao.getInstance(context).insertNotification(context, trid, remoteData);
            // When the insert returns -999 nothing is shown or reported, yet the method still
            // returns true.
            if (lastInsertId != -999) {
                if (!displayNotification(context, bundle)) return false;

                // Delivery is reported only after displayNotification has finished without error.
                NotificationEventTracker.reportDelivered(context, trid, createdOn);
            }

            return true;

        } catch (Exception e) {
            Log.e(TAG, "Netcore Error: "+e.getMessage());
        }

        return false;
    }
}
