package com.valdador.jagruti.auth.api;

/**
 * Builds a new SessionData on every get(), so nothing is cached between calls.
 */
public final class SessionProvider implements e.d.b_2<SessionData> {
    private final g.a.a_2<SessionData.Token> tokenProvider;

    private final g.a.a_2<SessionData.UserInfo> userInfoProvider;

    public SessionProvider(g.a.a_2<SessionData.Token> tokenProvider, g.a.a_2<SessionData.UserInfo> userInfoProvider) {
        this.tokenProvider = tokenProvider;
        this.userInfoProvider = userInfoProvider;
    }

    public static SessionProvider create(g.a.a_2<SessionData.Token> tokenProvider, g.a.a_2<SessionData.UserInfo> userInfoProvider) {
        return new SessionProvider(tokenProvider, userInfoProvider);
    }

    /**
     * Java evaluates arguments left to right, so the token is fetched before the user info.
     */
    public static SessionData provide(g.a.a_2<SessionData.Token> tokenProvider, g.a.a_2<SessionData.UserInfo> userInfoProvider) {
        return new SessionData(tokenProvider.get(), userInfoProvider.get());
    }

    @Override
    public SessionData get() {
        return provide(tokenProvider, userInfoProvider);
    }
}
