/*
 * A String provider whose get() returns null on every call. create ignores its module argument and
 * builds a new instance each time.
 */
package com.valdador.jagruti.di.module;

import javax.inject.Provider;

/**
 * Supplies the value of the session token. The app is issued none when the graph is built, so
 * the token starts empty.
 */
public final class AuthModule implements Provider<String> {
    private AuthModule() {
    }

    public static AuthModule create(AppModule module) {
        return new AuthModule();
    }

    @Override
    public String get() {
        return null;
    }
}
