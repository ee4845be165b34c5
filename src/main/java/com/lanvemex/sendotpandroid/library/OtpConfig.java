/*
 * Freezes the builder's settings when it is constructed, so later changes to that builder do not
 * reach this config. toJson turns the sent subset into a request body; the context and the
 * auto-verification flag stay on the device.
 */
package com.lanvemex.sendotpandroid.library;

import android.content.Context;

/**
 * One number's OTP settings, as OtpConfigBuilder built them.
 */
public class OtpConfig {

    final Context context;
    final String mobile;
    final String otpLength;
    final String otpExpiry;
    final String template;
    final String senderId;
    final boolean autoVerification;
    final Boolean unicode;
    final Boolean flash;

    OtpConfig(OtpConfigBuilder builder) {
        context = builder.context;
        mobile = builder.mobile;
        otpLength = builder.otpLength;
        otpExpiry = builder.otpExpiry;
        template = builder.template;
        senderId = builder.senderId;
        autoVerification = builder.autoVerification;
        unicode = builder.unicode;
        flash = builder.flash;
    }

    public Context getContext() {
        return context;
    }

    /** The sender id of the SMS. */
    public String getSenderId() {
        return senderId;
    }

    /** The number, with its country code. */
    public String getMobile() {
        return mobile;
    }

    /** Whether the code is read from the incoming SMS. */
    public boolean isAutoVerification() {
        return autoVerification;
    }

    /** The request the service is sent for this number's OTP. */
    public org.json.JSONObject toJson() throws org.json.JSONException {
        // org.json drops a key whose value is null. An unset otpLength, template, unicode or flash
        // is therefore left out of the request instead of being sent as null.
        return new org.json.JSONObject().put("mobile", mobile).put("otpLength", otpLength)
                .put("otpExpiry", otpExpiry).put("template", template).put("senderId", senderId)
                .put("unicode", unicode).put("flash", flash);
    }
}
