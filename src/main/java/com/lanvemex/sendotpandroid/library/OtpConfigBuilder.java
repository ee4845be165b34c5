/*
 * Accumulates settings through chained setters that each return this. Only the mobile number is
 * fixed at construction, through OtpVerification.builder. Anything not set stays null, or false
 * for autoVerification. Each build call copies the current values into a new OtpConfig, so one
 * builder can make several configs.
 */
package com.lanvemex.sendotpandroid.library;

import android.content.Context;

/**
 * Collects a number's OTP settings; build() gives them to OtpVerification.
 */
public class OtpConfigBuilder {

    Context context;
    final String mobile;
    String otpLength;
    String otpExpiry;
    String template;
    String senderId;
    boolean autoVerification;
    Boolean unicode;
    Boolean flash;

    /**
     * Package-private, so outside code gets a builder only from OtpVerification.builder.
     */
    OtpConfigBuilder(String mobile) {
        this.mobile = mobile;
    }

    public OtpConfigBuilder context(Context context) {
        this.context = context;
        return this;
    }

    /** Read the code from the incoming SMS. */
    public OtpConfigBuilder autoVerification(boolean autoVerification) {
        this.autoVerification = autoVerification;
        return this;
    }

    /** Send the SMS as unicode, for templates in other scripts. */
    public OtpConfigBuilder unicode(Boolean unicode) {
        this.unicode = unicode;
        return this;
    }

    /** Send the SMS as a flash message. */
    public OtpConfigBuilder flash(Boolean flash) {
        this.flash = flash;
        return this;
    }

    /** Digits in the OTP. */
    public OtpConfigBuilder otpLength(String otpLength) {
        this.otpLength = otpLength;
        return this;
    }

    /** Minutes the OTP stays valid. */
    public OtpConfigBuilder otpExpiry(String otpExpiry) {
        this.otpExpiry = otpExpiry;
        return this;
    }

    /** The SMS text, with ##OTP## where the code goes. */
    public OtpConfigBuilder template(String template) {
        this.template = template;
        return this;
    }

    public OtpConfigBuilder senderId(String senderId) {
        this.senderId = senderId;
        return this;
    }

    /**
     * Can be called again after more setter calls; earlier configs keep the values they copied.
     */
    public OtpConfig build() {
        return new OtpConfig(this);
    }
}
