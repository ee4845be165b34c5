package com.valdador.jagruti.auth.api;

/**
 * Each get() asks sessionProvider once and returns a new AuthComponentImpl, so instances are never
 * reused.
 */
public final class AuthComponentImplProvider implements e.d.b_2<AuthComponentImpl> {
    private final g.a.a_2<SessionData> sessionProvider;

    public AuthComponentImplProvider(g.a.a_2<SessionData> sessionProvider) {
        this.sessionProvider = sessionProvider;
    }

    public static AuthComponentImplProvider create(g.a.a_2<SessionData> sessionProvider) {
        return new AuthComponentImplProvider(sessionProvider);
    }

    /**
     * Static so callers holding only the session provider can build one directly.
     */
    public static AuthComponentImpl provide(g.a.a_2<SessionData> sessionProvider) {
        return new AuthComponentImpl(sessionProvider.get());
    }

    @Override
    public AuthComponentImpl get() {
        return provide(sessionProvider);
    }
}
