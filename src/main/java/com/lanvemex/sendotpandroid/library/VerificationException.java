/*
 * Carries only a message; it adds no fields and no cause.
 */
package com.lanvemex.sendotpandroid.library;

/**
 * A verification refused by the SDK or the service.
 */
public class VerificationException extends Exception {
    public VerificationException(String message) {
        super(message);
    }
}
