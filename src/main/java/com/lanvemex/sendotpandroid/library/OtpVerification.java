/*
 * Pairs the two steps: builder starts the settings for a number, and create joins a built config
 * and a listener to a VerificationMethod.
 */
package com.lanvemex.sendotpandroid.library;

/**
 * The SDK's entry points: settings for a number, then its verification.
 */
public class OtpVerification {

    public static OtpConfigBuilder builder(String mobile) {
        return new OtpConfigBuilder(mobile);
    }

    public static Verification create(OtpConfig config, VerificationListener listener) {
        // Each verification gets its own MainThreadExecutor.
        return new com.lanvemex.sendotpandroid.library.g.VerificationMethod(config, listener,
                new com.lanvemex.sendotpandroid.library.g.MainThreadExecutor());
    }
}
