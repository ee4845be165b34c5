package com.lanvemex.sendotpandroid.library;

/**
 * Answers of a verification, on the main thread.
 */
public interface f_2 {
    /** The code was refused, or its check failed. */
    void a(Exception e);

    /** The OTP could not be sent. */
    void b(Exception e);

    /** The number is verified; the service's message. */
    void e(String message);

    /** The OTP was sent; the service's message. */
    void h(String message);
}
