package com.lanvemex.sendotpandroid.library;

/**
 * A phone number's verification: a() asks the service to send the OTP, a(otp) checks a code.
 */
public interface e_2 {
    void a();

    void a(String otp);
}
