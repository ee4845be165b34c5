/*
 * Reports notification lifecycle events to NetcoreEventManager, using the stored FCM registration
 * token for delivered and open events.
 */
package in.netcore.smartechfcm.pushnotification;

import android.content.Context;

import in.netcore.smartechfcm.NetcoreEventManager;
import in.netcore.smartechfcm.model.NotificationEvent;
import in.netcore.smartechfcm.n.AppUtils;
import in.netcore.smartechfcm.n.PrefsStore;

public class NotificationEventTracker {

    public static void reportEvent(Context context, NotificationEvent event, String trid, String deeplink, String replyText, int createdOn) {

        PrefsStore prefs = PrefsStore.getInstance(context);
        String fcmToken = prefs.getRegId();

        // Delivered and open both set the expired flag to 1 even when the SDK is inactive, and
        // reply leaves it alone. Tracking calls run only while AppUtils.isSdkActive is true.
        switch (event) {
            case NOTIFICATION_DELIVERED:
                prefs.setExpiredFlag(1);
                if (AppUtils.isSdkActive(context))
                    NetcoreEventManager.getInstance(context).trackNotificationDelivered(context, fcmToken, trid, createdOn);
                break;
            case NOTIFICATION_OPEN:
                prefs.setExpiredFlag(1);
                if (AppUtils.isSdkActive(context))
                    NetcoreEventManager.getInstance(context).trackNotificationOpen(context, fcmToken, trid, deeplink);
                break;
            case NOTIFICATION_REPLY:
                if (AppUtils.isSdkActive(context))
                    NetcoreEventManager.getInstance(context).trackNotificationReply(context, trid, replyText);
                break;
        }
    }

    /**
     * Shortcut for a delivered event; deeplink and reply text are passed as null, and the
     * delivered case does not read them.
     */
    static void reportDelivered(Context context, String trid, int createdOn) {
        reportEvent(context, NotificationEvent.NOTIFICATION_DELIVERED, trid, null, null, createdOn);
    }

}
