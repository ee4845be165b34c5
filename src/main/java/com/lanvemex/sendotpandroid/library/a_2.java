package com.lanvemex.sendotpandroid.library;

import android.content.Context;

/**
 * Collects a number's OTP settings; p() gives them to d_2.
 */
public class a_2 {

    Context context;
    final String mobile;
    String otpLength;
    String otpExpiry;
    String template;
    String senderId;
    boolean autoVerification;
    Boolean unicode;
    Boolean flash;

    a_2(String mobile) {
        this.mobile = mobile;
    }

    public a_2 a(Context context) {
        this.context = context;
        return this;
    }

    /** Read the code from the incoming SMS. */
    public a_2 a(boolean autoVerification) {
        this.autoVerification = autoVerification;
        return this;
    }

    /** Send the SMS as unicode, for templates in other scripts. */
    public a_2 a(Boolean unicode) {
        this.unicode = unicode;
        return this;
    }

    /** Send the SMS as a flash message. */
    public a_2 b(Boolean flash) {
        this.flash = flash;
        return this;
    }

    /** Digits in the OTP. */
    public a_2 a(String otpLength) {
        this.otpLength = otpLength;
        return this;
    }

    /** Minutes the OTP stays valid. */
    public a_2 b(String otpExpiry) {
        this.otpExpiry = otpExpiry;
        return this;
    }

    /** The SMS text, with ##OTP## where the code goes. */
    public a_2 c(String template) {
        this.template = template;
        return this;
    }

    public a_2 d(String senderId) {
        this.senderId = senderId;
        return this;
    }

    public c_2 p() {
        return new c_2(this);
    }
}
