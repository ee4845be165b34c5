/*
 * Renders one Notification2 as a system notification. The constructor keeps the context and data,
 * and show builds on the base builder. It picks a big-picture style when an image is present and
 * big-text otherwise, adds one broadcast action per action button, may set a large icon, and posts
 * the notification. Button taps reach StateListener as broadcasts carrying the button's action
 * name and deeplink.
 */
package in.netcore.smartechfcm.pushnotification;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;

import androidx.core.app.NotificationCompat;

import in.netcore.smartechfcm.StateListener;
import in.netcore.smartechfcm.e.Notification2;
import in.netcore.smartechfcm.k.ActionButton;
import in.netcore.smartechfcm.n.AppUtils;

import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicInteger;

public class NotificationDisplay extends BaseNotificationBuilder {

    /**
     * Shared by all instances, so request codes stay distinct within the process; the seed is the
     * current time truncated to int, which may be negative.
     */
    private static final AtomicInteger requestCodeCounter = new AtomicInteger((int) System.currentTimeMillis());

    private Context context;
    private Notification2 notificationData;

    public NotificationDisplay(Context context, Notification2 notificationData){
        this.context = context;
        this.notificationData = notificationData;
    }

    private void addActionButtons(NotificationCompat.Builder builder, Notification2 notification, ArrayList<ActionButton> carouselItems) {
        if (carouselItems != null && carouselItems.size() > 0) {
            for (int i = 0; i < carouselItems.size(); i++) {
                // Each button gets its own request code.
                int requestCode = requestCodeCounter.incrementAndGet();

                Bundle extras = new Bundle();
                String actionName = carouselItems.get(i).getActionName();
                String deeplink = carouselItems.get(i).getDeeplink();
                extras.putString("action", actionName);
                extras.putString("deeplink", deeplink);
                // The notification's footer, priority and sound fields are sent as the trid,
                // pushid and customPayload extras.
                extras.putString("trid", notification.footer);
                extras.putInt("pushid", notification.priority);
                extras.putString("customPayload", notification.sound);
                Intent intent = new Intent(context, StateListener.class);
                intent.setAction("in.netcore.smartechfcm.NOTIFICATION_LISTENER");
                intent.addFlags(Intent.FLAG_INCLUDE_STOPPED_PACKAGES);
                intent.putExtras(extras);
                // PendingIntents that differ only in extras count as the same one, so with
                // FLAG_UPDATE_CURRENT a shared request code would let the last button's extras
                // overwrite the earlier buttons'.
                PendingIntent replyIntent = PendingIntent.getBroadcast(context, requestCode, intent, PendingIntent.FLAG_UPDATE_CURRENT);
                builder.addAction(0, actionName, replyIntent);
            }
        }
    }

    public void show(NotificationManager notificationManager) {
        NotificationCompat.Builder builder = createBuilder(context, notificationData.channel);

        builder.setContentTitle(notificationData.title);
        builder.setContentText(notificationData.text);
        builder.setContentIntent(notificationData.intent);
        NotificationCompat.Style style;
        if (notificationData.image != null) {
            ((NotificationCompat.BigPictureStyle) (style = new NotificationCompat.BigPictureStyle())).setSummaryText(notificationData.text);
            ((NotificationCompat.BigPictureStyle) style).bigLargeIcon((Bitmap) null);
            ((NotificationCompat.BigPictureStyle) style).bigPicture(notificationData.image);
        } else {
            ((NotificationCompat.BigTextStyle) (style = new NotificationCompat.BigTextStyle())).bigText(notificationData.text);
        }
        builder.setStyle(style);
        if (notificationData.intent != null) builder.setContentIntent(notificationData.intent);

        // A priority of 0 is replaced by a random id before the buttons read it as pushid; the
        // same value is the notify id, so a repeated id replaces the notification already shown.
        if (notificationData.priority == 0) notificationData.priority = AppUtils.randomId();
        if (notificationData.carouselItems != null && notificationData.carouselItems.size() > 0)
            addActionButtons(builder, notificationData, notificationData.carouselItems);

        int largeIcon = AppUtils.getDrawableId(context, "SMT_LARGE_NOTIFICATION_ICON");
        // The large icon is set only when the SMT_LARGE_NOTIFICATION_ICON drawable id differs from
        // the app icon id.
        if (largeIcon != AppUtils.getAppIcon(context)) {
            Bitmap appLargeIcon = AppUtils.getLargeNotificationIcon(context);
            builder.setLargeIcon(appLargeIcon);
        }

        notificationManager.notify(notificationData.priority, builder.build());
    }
}
