package com.lanvemex.sendotpandroid.library;

/**
 * The SDK's entry points: settings for a number, then its verification.
 */
public class d_2 {

    public static a_2 a(String mobile) {
        return new a_2(mobile);
    }

    public static e_2 a(c_2 config, f_2 listener) {
        return new com.lanvemex.sendotpandroid.library.g.VerificationMethod(config, listener,
                new com.lanvemex.sendotpandroid.library.g.c_2());
    }
}
