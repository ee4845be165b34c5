/*
 * Session value types: SessionData is built from a Token and a UserInfo, Token from a token
 * string, and UserInfo from a name, email and image URL.
 */
package com.valdador.jagruti.auth.api;

public class SessionData {
    public SessionData(Token token,
                       UserInfo userInfo) {
    }

    public static final class UserInfo {
        public UserInfo(String name,
                        String email,
                        String imgUrl) {
        }
    }

    public static final class Token {
        public Token(String token) {
        }
    }
}
