/*
 * Static helpers shared by the SDK's notification and in-app code. recordEvent ties event tracking
 * to in-app display: it sends the event, marks which event fired, allows showing, then runs the
 * rules on the current activity. Click and open reporting both go through NotificationEventTracker
 * as a notification-open event.
 */
package in.netcore.smartechfcm;

import android.app.Activity;
import android.content.Context;

import androidx.core.app.NotificationCompat;

import in.netcore.smartechfcm.model.NotificationEvent;
import in.netcore.smartechfcm.n.AppUtils;
import in.netcore.smartechfcm.n.PrefsStore;
import in.netcore.smartechfcm.o.PushPayloadListener;
import in.netcore.smartechfcm.pushnotification.NotificationEventTracker;

/**
 * What the SDK's notifications and in-app messages share: their look, the app's payload listener,
 * and the reporting of events and clicks.
 */
public class CampaignStore {

    /**
     * Null until assigned; getPayloadListener returns it as it stands.
     */
    private static PushPayloadListener payloadListener;

    public static int getColor(Context context) {
        // The icon color is read from stored preferences on every call.
        return PrefsStore.getInstance(context).getPushIconColor();
    }

    public static int getPriority(Context context) {
        // Always high, whatever the context.
        return NotificationCompat.PRIORITY_HIGH;
    }

    public static PushPayloadListener getPayloadListener() {
        return payloadListener;
    }

    /**
     * Sends the event, then shows the in-app messages whose rules wait for it on the activity in
     * front.
     */
    public static void recordEvent(Context context, int eventId, String payload) {
        // Tracking only happens while the SDK is active, but the in-app steps below run either
        // way.
        trackEvent(context, eventId, payload);
        InAppManager.setEventType(eventId);
        // The event type and the permission to show are set before the rules run, so
        // processActivityRules sees this event.
        InAppManager.setCanShow(true);
        Activity activity = InAppManager.getCurrentActivity();
        InAppManager manager = InAppManager.getInstance(context);
        // Rules run only when an activity is in front and the manager exists; otherwise the event
        // type and flag stay set.
        if (activity != null && manager != null) manager.processActivityRules(activity, false);
    }

    public static void trackEvent(Context context, int eventId, String payload) {
        if (AppUtils.isSdkActive(context))
            NetcoreEventManager.getInstance(context).trackAppEvent(context, eventId, payload);
    }

    public static void saveCampaignAction(Context context, String campaignId, String link) {
        // Reports an open with the campaign id and link; the last two arguments are always null
        // and 0 here.
        NotificationEventTracker.reportEvent(context, NotificationEvent.NOTIFICATION_OPEN, campaignId, link, null, 0);
    }

    public static void trackClick(Context context, String campaignId, String deeplink) {
        // A click is reported the same way as a saved campaign action.
        saveCampaignAction(context, campaignId, deeplink);
    }
}
