/*
 * Handles the SMS retriever broadcast and reports to an OtpListener. On success the message's
 * first six-digit run is passed on; a timeout or an error fires the matching callback. With no
 * listener set, results are dropped.
 */
package com.valdador.jagruti.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.Status;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import timber.log.Timber;

public class OtpBroadcastReceiver extends BroadcastReceiver {

    /**
     * Null until setListener is called; each callback checks it first.
     */
    private OtpListener listener = null;

    public static String extractOtp(String otpText) {
        String otp = "";

        // Takes the first six consecutive digits: in "code 1234567" that is "123456", and text
        // with no six-digit run yields an empty string.
        Pattern pattern = Pattern.compile("(\\d{6})"); // Group of 6 digit numbers

        Matcher matcher = pattern.matcher(otpText);
        if (matcher.find()) {
            otp = matcher.group(0);
        }
        return otp;
    }

    public void setListener(OtpListener listener) {
        this.listener = listener;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if ("com.google.android.gms.auth.api.phone.SMS_RETRIEVED".equals(intent.getAction())) {
            Bundle extras = intent.getExtras();

            // The status extra is read without a null check, so the broadcast has to carry it.
            Status status = (Status) extras.get("com.google.android.gms.auth.api.phone.EXTRA_STATUS");

            Timber.d(String.valueOf(status));
            // Status codes other than the three handled here are ignored.
            switch (status.getStatusCode()) {

                case CommonStatusCodes.SUCCESS:
                    String message = (String) extras.get("com.google.android.gms.auth.api.phone.EXTRA_SMS_MESSAGE");
                    Timber.d(message);
                    if (listener != null) {
                        listener.onOtpReceived(extractOtp(message));
                    }
                    break;

                case CommonStatusCodes.TIMEOUT:
                    if (listener != null) {
                        listener.onTimeout();
                    }
                    break;


                case CommonStatusCodes.ERROR:
                    if (listener != null) {
                        listener.onOtpFailed("OTP Receive Error");
                    }
                    break;

            }
        }
    }

    public interface OtpListener {
        void onOtpReceived(String otp);

        void onOtpFailed(String error);

        void onTimeout();
    }
}
