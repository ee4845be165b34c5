/*
 * Receives push messages and lets the Netcore SDK inspect their data payload first, then builds a
 * notification only when the message has a notification block. An optional image URL is downloaded
 * into a bitmap before building, and its presence picks between a plain notification and a
 * high-priority big-picture one. On Android O and later the high-importance channel is created
 * before posting, and the builder uses the same channel id. New registration tokens are only
 * logged.
 */
package com.valdador.jagruti.di.notifications;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Build;
import android.util.Log;

import androidx.core.app.NotificationCompat;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.valdador.jagruti.R;
import com.valdador.jagruti.ui.main.MainActivity;

import in.netcore.smartechfcm.NetcoreSdk;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Random;

/**
 * Turns each incoming push message that carries a notification block into a system notification
 * that opens MainActivity when tapped.
 */
public class MyFirebaseMessagingService extends FirebaseMessagingService {


    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {

        // The Netcore handler runs on every message, including ones without a notification block;
        // a false return only produces a log line and processing continues.
        if (!NetcoreSdk.handleDataMessage(getApplicationContext(),remoteMessage.getData())) {
            Log.wtf("THIS_IS_NETCORE::", "TEST");
        }

        // Data-only messages stop here, so they never produce a notification from this service.
        if (remoteMessage.getNotification() == null) {
            return;
        }


        // Vibration timing in milliseconds: wait 0, vibrate 1000, pause 500, vibrate 1000; it is
        // applied only through the channel on Android O and later.
        long[] pattern = {0, 1000, 500, 1000};
        Random notificationId = new Random();
        // An empty string stands for no image; both the download check and the isImageEmpty branch
        // test for it.
        String imageUrl = "";
        if (remoteMessage.getNotification().getImageUrl() != null) {
            imageUrl = remoteMessage.getNotification().getImageUrl().toString();
        }
        // Random id from 0 to 59999; posting with an id already on screen replaces that
        // notification instead of adding a new one.
        int m = notificationId.nextInt(60000);
        Bitmap bitmap = null;
        if(!imageUrl.equalsIgnoreCase("")){
            // Blocks this call until the download finishes or fails; a failure leaves bitmap null.
            bitmap = downloadBitmap(imageUrl);
        }

        Intent intent = new Intent(getApplicationContext(), MainActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
                Intent.FLAG_ACTIVITY_CLEAR_TOP |
                Intent.FLAG_ACTIVITY_CLEAR_TASK);
        // Request code is a random value from 0 to 99.
        PendingIntent pendingIntent = PendingIntent.getActivity(this, (int) (Math.random() * 100), intent, 0);

        NotificationManager mNotificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

        // Creating a channel that already exists does not change its importance, lights or
        // vibration, so edits to these settings only reach installs that have not created the
        // channel yet.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
            String Channel_ID = "saath_channel";
            String Channel_Name = "Your Notifications";
            int importance = NotificationManager.IMPORTANCE_HIGH;
            NotificationChannel notificationChannel = new NotificationChannel(Channel_ID, Channel_Name, importance);
            notificationChannel.setDescription("");
            notificationChannel.enableLights(true);
            notificationChannel.setLightColor(Color.RED);
            notificationChannel.setVibrationPattern(pattern);
            notificationChannel.enableVibration(true);
            mNotificationManager.createNotificationChannel(notificationChannel);
        }

        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel = mNotificationManager.getNotificationChannel("saath_channel");
            channel.canBypassDnd();
        }

        NotificationCompat.Builder notificationBuilder;

        // The channel id must match the one created above; on Android O and later a notification
        // is only shown on an existing channel.
        notificationBuilder = new NotificationCompat.Builder(this, "saath_channel");

        boolean isImageEmpty = imageUrl.equalsIgnoreCase("");
        notificationBuilder.setAutoCancel(true);
        // Both branches set the same title, text, time, icon, color and tap intent; only the image
        // branch adds high priority, the badge count and the big picture style.
        if (isImageEmpty) {
            notificationBuilder.setColor(androidx.core.content.ContextCompat.getColor(this, R.color.trans_color));
            notificationBuilder.setContentTitle(remoteMessage.getNotification().getTitle());
            notificationBuilder.setContentText(remoteMessage.getNotification().getBody());
            notificationBuilder.setWhen(System.currentTimeMillis());
            notificationBuilder.setSmallIcon( R.drawable.j_logo_3);
            notificationBuilder.setContentIntent(pendingIntent);
            notificationBuilder.setAutoCancel(true);
        } else {
            notificationBuilder.setColor(androidx.core.content.ContextCompat.getColor(this, R.color.trans_color));
            notificationBuilder.setContentTitle(remoteMessage.getNotification().getTitle());
            notificationBuilder.setContentText(remoteMessage.getNotification().getBody());
            notificationBuilder.setWhen(System.currentTimeMillis());
            notificationBuilder.setSmallIcon( R.drawable.j_logo_3);
            notificationBuilder.setContentIntent(pendingIntent);
            notificationBuilder.setAutoCancel(true);
            notificationBuilder.setPriority(NotificationCompat.PRIORITY_HIGH);
        notificationBuilder.setNumber(23);
        NotificationCompat.BigPictureStyle bigPictureStyle = new NotificationCompat.BigPictureStyle();
        bigPictureStyle.bigPicture(bitmap);
        notificationBuilder.setStyle(bigPictureStyle);
        notificationBuilder.setContentIntent(pendingIntent);
        }

        // Posts under the random id m, so separate messages normally show as separate
        // notifications.
        mNotificationManager.notify(m, notificationBuilder.build());
    }


    @Override
    public void onNewToken(String s) {
        // Only logs the token; this method neither stores nor sends it.
        Log.e("NEW_TOKEN", s);
    }


    /**
     * Fetches the image over a blocking URL connection and decodes it. Any exception, including a
     * non-HTTP URL failing the cast, returns null, and decodeStream also yields null for data it
     * cannot decode.
     */
    public Bitmap downloadBitmap(String url) {
        try {

            URL connection = new URL(url);
            HttpURLConnection connection2 = (HttpURLConnection) connection
                    .openConnection();
            connection2.setDoInput(true);
            connection2.connect();

            // Convert to bitmap
            return BitmapFactory.decodeStream(connection2.getInputStream());

        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

}
