package com.lanvemex.sendotpandroid.library;

/**
 * Answers of a verification, on the main thread.
 */
public interface VerificationListener {
    /** The code was refused, or its check failed. */
    void onVerificationFailed(Exception e);

    /** The OTP could not be sent. */
    void onInitiationFailed(Exception e);

    /** The number is verified; the service's message. */
    void onVerified(String message);

    /** The OTP was sent; the service's message. */
    void onInitiated(String message);
}
