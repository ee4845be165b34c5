package com.valdador.jagruti.auth.api;

/**
 * Each get() wraps the current string from valueProvider in a new Token.
 */
public final class TokenProvider implements e.d.b_2<SessionData.Token> {
    private final g.a.a_2<String> valueProvider;

    public TokenProvider(g.a.a_2<String> valueProvider) {
        this.valueProvider = valueProvider;
    }

    public static TokenProvider create(g.a.a_2<String> valueProvider) {
        return new TokenProvider(valueProvider);
    }

    /**
     * Usable without an instance; get() delegates here with the stored provider.
     */
    public static SessionData.Token provide(g.a.a_2<String> valueProvider) {
        return new SessionData.Token(valueProvider.get());
    }

    @Override
    public SessionData.Token get() {
        return provide(valueProvider);
    }
}
