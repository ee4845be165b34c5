/*
 * Reads the tap's extras, reports the open with the "trid" value and link, cancels the
 * notification for button taps, then starts either a view intent for the link or the app's launch
 * intent, both carrying "customPayload".
 */
package in.netcore.smartechfcm;

import android.app.NotificationManager;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;

import in.netcore.smartechfcm.model.NotificationEvent;
import in.netcore.smartechfcm.pushnotification.NotificationEventTracker;

/**
 * Receives the taps on a push notification and on its buttons: reports the open, then opens the
 * deep link, or the app when there is none or nothing handles it.
 */
public class StateListener extends BroadcastReceiver {

    private static final String TAG = StateListener.class.getSimpleName();

    @Override
    public void onReceive(Context context, Intent intent) {
        Bundle extras = intent.getExtras();
        // A broadcast without extras is ignored, so nothing is reported or opened.
        if (extras == null) return;
        // A missing link becomes an empty string, which selects the launch intent below.
        String deeplink = extras.getString("deeplink", "");
        NotificationEventTracker.reportEvent(context, NotificationEvent.NOTIFICATION_OPEN,
                extras.getString("trid"), deeplink, null, 0);
        // Buttons carry the id of their notification, which a tap on the body cancels by itself.
        if (extras.containsKey("pushid")) {
            ((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).cancel(extras.getInt("pushid"));
        }
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        // A non-empty link opens an ACTION_VIEW intent; an empty one opens the app.
        Intent open = deeplink == null || deeplink.isEmpty() ? launch : new Intent(Intent.ACTION_VIEW, Uri.parse(deeplink));
        try {
            startWithPayload(context, open, extras);
        } catch (ActivityNotFoundException e) {
            Log.w(TAG, "Netcore: No activity for " + deeplink);
            startWithPayload(context, launch, extras);
        }
    }

    private void startWithPayload(Context context, Intent intent, Bundle extras) {
        // A null intent, as returned when the package has no launcher activity, starts nothing.
        if (intent == null) return;
        intent.putExtra("customPayload", extras.getString("customPayload"));
        // A receiver has no activity task, so NEW_TASK is required to start an activity from its
        // context.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
