/*
 * Builds nonces from 62 letters and digits, picked one at a time by a shared SecureRandom.
 */
package com.lanvemex.sendotpandroid.library.g;

import java.security.SecureRandom;

/**
 * Random nonces for the OTP service's requests.
 */
public class Nonce {

    private static final String CHARACTERS = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789";
    private static final SecureRandom RANDOM = new SecureRandom();

    public static String create(int length) {
        StringBuilder nonce = new StringBuilder(length);
        // Each character is an independent uniform pick. For example, create(16) has 62^16
        // possible results, and create(0) returns "".
        for (int i = 0; i < length; i++) nonce.append(CHARACTERS.charAt(RANDOM.nextInt(CHARACTERS.length())));
        return nonce.toString();
    }
}
