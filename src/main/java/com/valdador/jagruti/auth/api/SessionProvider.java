/*
 * Dagger factory that builds a SessionData from two upstream providers. Each get delegates to the
 * static provide, which pulls one Token and one UserInfo and passes them to a new SessionData,
 * with no caching. TokenProvider is a factory of the Token type this class expects.
 */
package com.valdador.jagruti.auth.api;

public final class SessionProvider implements dagger.internal.Factory<SessionData> {
    private final javax.inject.Provider<SessionData.Token> tokenProvider;

    private final javax.inject.Provider<SessionData.UserInfo> userInfoProvider;

    public SessionProvider(javax.inject.Provider<SessionData.Token> tokenProvider, javax.inject.Provider<SessionData.UserInfo> userInfoProvider) {
        this.tokenProvider = tokenProvider;
        this.userInfoProvider = userInfoProvider;
    }

    public static SessionProvider create(javax.inject.Provider<SessionData.Token> tokenProvider, javax.inject.Provider<SessionData.UserInfo> userInfoProvider) {
        return new SessionProvider(tokenProvider, userInfoProvider);
    }

    public static SessionData provide(javax.inject.Provider<SessionData.Token> tokenProvider, javax.inject.Provider<SessionData.UserInfo> userInfoProvider) {
        // Arguments evaluate left to right, so the token provider is asked before the user-info
        // provider on every call.
        return new SessionData(tokenProvider.get(), userInfoProvider.get());
    }

    @Override
    public SessionData get() {
        return provide(tokenProvider, userInfoProvider);
    }
}
