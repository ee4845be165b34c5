/*
 * Dagger factory producing AuthComponentImpl. Each get calls the static provide, which asks
 * sessionProvider for a SessionData and wraps it in a new AuthComponentImpl, so nothing is cached
 * and every call yields a fresh instance. create only wraps the constructor.
 */
package com.valdador.jagruti.auth.api;

public final class AuthComponentImplProvider implements dagger.internal.Factory<AuthComponentImpl> {
    private final javax.inject.Provider<SessionData> sessionProvider;

    public AuthComponentImplProvider(javax.inject.Provider<SessionData> sessionProvider) {
        this.sessionProvider = sessionProvider;
    }

    public static AuthComponentImplProvider create(javax.inject.Provider<SessionData> sessionProvider) {
        return new AuthComponentImplProvider(sessionProvider);
    }

    public static AuthComponentImpl provide(javax.inject.Provider<SessionData> sessionProvider) {
        return new AuthComponentImpl(sessionProvider.get());
    }

    @Override
    public AuthComponentImpl get() {
        return provide(sessionProvider);
    }
}
