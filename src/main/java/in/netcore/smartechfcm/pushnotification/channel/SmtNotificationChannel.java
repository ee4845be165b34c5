/*
 * Holds the settings for one notification channel (id, name, importance and optional description,
 * group id and sound name) as a value object made through the nested builder.
 * NotificationChannelHelper reads it through the getters when it registers the Android channel,
 * and applies description, sound and group only when they are non-empty. The builder constructor
 * takes the required id, name and importance; the builder has a setter only for the description,
 * so group id and sound stay null unless set through the package-visible builder fields.
 */
package in.netcore.smartechfcm.pushnotification.channel;

import android.content.Context;

import androidx.annotation.NonNull;

public class SmtNotificationChannel {

    //region Private Members
    private String channelId;
    private CharSequence channelName;
    private String channelDescription;
    /**
     * A NotificationManager importance level, such as IMPORTANCE_HIGH or IMPORTANCE_MIN from
     * createDefaultChannel; it is stored as given, with no range check.
     */
    private int importance;
    private String channelGroupId;
    /**
     * A sound name rather than a URI; createChannel resolves it with AppUtils.getSoundUri and logs
     * a warning instead of setting a sound when that returns null.
     */
    private String notificationSound;
    //endregion

    //region Constructor
    public SmtNotificationChannel(SmtNotificationChannelBuilder builder){
        Context context = builder.context;
        this.channelId= builder.channelId;
        this.channelName= builder.channelName;
        this.channelDescription = builder.channelDescription;
        this.importance = builder.importance;
        this.channelGroupId = builder.channelGroupId;
        this.notificationSound = builder.notificationSound;
    }
    //endregion

    //region Getter Methods
    String getChannelId() {
        // The getters are package-private, so only classes in this package, such as
        // NotificationChannelHelper, can read the values.
        return channelId;
    }

    CharSequence getChannelName() {
        return channelName;
    }

    String getChannelDescription() {
        return channelDescription;
    }

    int getImportance() {
        return importance;
    }

    String getChannelGroupId() {
        return channelGroupId;
    }

    String getNotificationSound() {
        return notificationSound;
    }
    //endregion

    //region Overridden Methods
    @Override
    public String toString() {
        // Used for logging; any unset optional field prints as the text null through string
        // concatenation.
        return "SmtNotificationChannel{" +
                "channelId=" + channelId +
                ", channelName='" + channelName + '\''+
                ", importance='" + importance + "'" +
                ", channelDescription=" + channelDescription +
                ", ChannelGroupId='" + channelGroupId + '\''+
                ", notificationSound='" + notificationSound + '\''+
                '}';
    }
    //endregion

    //region Builder Methods
    public static class SmtNotificationChannelBuilder {
        Context context;
        String channelId ;
        CharSequence channelName;
        String channelDescription;
        int importance;
        String channelGroupId;
        String notificationSound;

        //region Builder Constructor
        public SmtNotificationChannelBuilder(Context context, @NonNull String channelId, @NonNull CharSequence channelName, int importance){
            this.context = context;
            this.channelId = channelId;
            this.channelName = channelName;
            this.importance = importance;
        }
        //endregion

        //region Builder Setter Methods
        public SmtNotificationChannelBuilder setChannelDescription(String channelDescription) {
            // Returns the same builder so calls can be chained before build().
            this.channelDescription = channelDescription;
            return this;
        }
        //endregion

        public SmtNotificationChannel build(){
            // Copies the builder's current fields into a new channel; setter calls made on the
            // builder afterwards do not change a channel that is already built.
            return new SmtNotificationChannel(this);
        }
    }
    //endregion
}
