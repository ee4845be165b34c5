package com.lanvemex.sendotpandroid.library;

/**
 * A verification refused by the SDK or the service.
 */
public class b_2 extends Exception {
    public b_2(String message) {
        super(message);
    }
}
