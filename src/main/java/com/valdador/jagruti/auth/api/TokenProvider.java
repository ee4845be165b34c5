/*
 * Dagger factory that wraps a String from valueProvider in a new SessionData.Token on each get,
 * via the static provide. Its output type matches the token provider that SessionProvider takes,
 * and nothing is cached.
 */
package com.valdador.jagruti.auth.api;

public final class TokenProvider implements dagger.internal.Factory<SessionData.Token> {
    private final javax.inject.Provider<String> valueProvider;

    public TokenProvider(javax.inject.Provider<String> valueProvider) {
        this.valueProvider = valueProvider;
    }

    public static TokenProvider create(javax.inject.Provider<String> valueProvider) {
        return new TokenProvider(valueProvider);
    }

    public static SessionData.Token provide(javax.inject.Provider<String> valueProvider) {
        return new SessionData.Token(valueProvider.get());
    }

    @Override
    public SessionData.Token get() {
        return provide(valueProvider);
    }
}
