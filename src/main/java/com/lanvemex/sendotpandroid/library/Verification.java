/*
 * Declares the two calls a verification offers: send the code first, check it afterwards.
 */
package com.lanvemex.sendotpandroid.library;

/**
 * A phone number's verification: initiate() asks the service to send the OTP, verify(otp)
 * checks a code.
 */
public interface Verification {
    void initiate();

    void verify(String otp);
}
