/*
 * Gives subclasses a common NotificationCompat builder preset with the app's small icon, the
 * stored color and auto-cancel on tap.
 */
package in.netcore.smartechfcm.pushnotification;

import android.content.Context;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import in.netcore.smartechfcm.CampaignStore;
import in.netcore.smartechfcm.n.AppUtils;

abstract class BaseNotificationBuilder {

    NotificationCompat.Builder createBuilder(Context context, String channelId) {
        NotificationCompat.Builder builder;
        // From Android O the builder needs a channel id; older versions use the channel-less
        // constructor, so channelId is ignored there.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) builder = new NotificationCompat.Builder(context, channelId);
        else builder = new NotificationCompat.Builder(context);

        int smallIcon = AppUtils.getSmallNotificationIcon(context);
        builder.setSmallIcon(smallIcon);

        int color = CampaignStore.getColor(context);
        builder.setColor(color);

        builder.setAutoCancel(true);
        return builder;
    }

}
