/*
 * A static factory creates a Token from a string; a Token holds no fields.
 */
package in.netcore.smartechfcm.n;

public class Token {

    private Token(String token) {

    }

    public static Token of(String token) {
        return new Token(token);
    }
}
