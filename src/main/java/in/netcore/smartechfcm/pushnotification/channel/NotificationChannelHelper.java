package in.netcore.smartechfcm.pushnotification.channel;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.media.AudioAttributes;
import android.net.Uri;
import android.os.Build;
import android.util.Log;

import in.netcore.smartechfcm.ErrorMessages;
import in.netcore.smartechfcm.n.AppUtils;

/**
 * Static helpers that create and look up notification channels. Channel work is skipped below
 * Android O, where channels do not exist.
 */
public class NotificationChannelHelper {

    //region Constants
    public static final String LOG_TAG = "b";
    //endregion

    /**
     * Method to create a default channel and log that the requested channel was not found.
     *
     *      Default Channel --> ( Config Name='smtDefault' )
     *      Custom Channel --> ( Config Name='smtDefaultCustom' )
     *
     * @param context Context to be used
     * @param isDefaultNotificationSoundSet Whether the default or the custom channel is created
     * @return Default Notification Channel Id, empty below Android O
     */
    public static String createDefaultChannel(Context context,boolean isDefaultNotificationSoundSet) {

        // Stays empty below Android O, so callers receive "" there.
        String channelId = "";

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {

            int importance;
            CharSequence channelName;
            String channelDescription;

            // The flag picks one of two fixed channels: "smtDefault" with high importance or
            // "smtDefaultCustom" with minimum importance. The platform does not apply importance
            // changes to an existing id, so each level needs its own id.
            if(isDefaultNotificationSoundSet){

                importance = NotificationManager.IMPORTANCE_HIGH;
                channelId = "smtDefault";
                channelName = "Smartech Default";
                channelDescription = "Smartech default notification configuration";
            }
            else{

                importance = NotificationManager.IMPORTANCE_MIN;
                channelId = "smtDefaultCustom";
                channelName = "Smartech Default Custom";
                channelDescription = "Smartech default custom notification configuration";
            }

            SmtNotificationChannel.SmtNotificationChannelBuilder channelBuilder = new SmtNotificationChannel.SmtNotificationChannelBuilder(context,channelId,channelName,importance);
            channelBuilder.setChannelDescription(channelDescription);

            SmtNotificationChannel channel = channelBuilder.build();
            createChannel(context, channel);

            // Logged every time this fallback runs, because it is the path taken when a requested
            // channel is missing.
            Log.w(LOG_TAG,context.getString(ErrorMessages.NC_ERROR_CHANNEL_NOT_FOUND));
        }

        return channelId;
    }

    /**
     * Method to create channel dynamically
     * @param context Context to be used
     * @param channel Smartech Notification Channel Object
     */
    public static void createChannel(Context context, SmtNotificationChannel channel) {

        // Any exception, including one from a null NotificationManager, is printed and swallowed.
        // Callers never see a creation failure.
        try {

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {

                //Creating NotificationManager Instance
                NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

                //Creating Notification Channel Object
                NotificationChannel smtNotificationChannel = new NotificationChannel(channel.getChannelId(), channel.getChannelName(), channel.getImportance());

                //Setting Up Channel Description if present
                if (AppUtils.isNotEmpty(channel.getChannelDescription())) {
                    smtNotificationChannel.setDescription(channel.getChannelDescription());
                }

                //Setting Up Channel Sound if present
                if (AppUtils.isNotEmpty(channel.getNotificationSound())){
                    // A sound name that does not resolve leaves the channel on the default sound
                    // and only logs a warning.
                    Uri sound = AppUtils.getSoundUri(context, channel.getNotificationSound());
                    if (sound != null) {
                        AudioAttributes audioAttributes = new AudioAttributes.Builder()
                                .setUsage(AudioAttributes.USAGE_NOTIFICATION)
                                .build();

                        smtNotificationChannel.setSound(sound, audioAttributes);
                    } else {
                        Log.w(LOG_TAG, context.getString(ErrorMessages.NC_ERROR_SOUND_NOT_FOUND));
                    }
                }

                //Setting Up Channel Group Id if present
                if (AppUtils.isNotEmpty(channel.getChannelGroupId())) {
                    smtNotificationChannel.setGroup(channel.getChannelGroupId());
                }

                // Creating a channel with an existing id does not reset it. The platform keeps the
                // user's importance and sound choices.
                notificationManager.createNotificationChannel(smtNotificationChannel);
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Method to check whether channel id is existing or not.
     * @param notificationManager Notification Manager used
     * @param channelId Channel Id to be checked
     * @return Whether Notification Channel Id is existing or not According to the Channel Id
     */
    public static boolean isChannelExisting(NotificationManager notificationManager,String channelId) {

        boolean isChannelExisting = false;

        // A null or empty id returns false without using notificationManager.
        if (!AppUtils.isNotEmpty(channelId)) {
            return false;
        }

        // Below Android O there are no channels, so every id reports as missing.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel = notificationManager.getNotificationChannel(channelId);
            if (channel != null) {
                isChannelExisting = true;
            }
        }

        return isChannelExisting;
    }
}
