/*
 * Implementation of AuthComponent, built from a SessionData that AuthComponentImplProvider fetches
 * on demand.
 */
package com.valdador.jagruti.auth.api;

public class AuthComponentImpl implements AuthComponent {

    public AuthComponentImpl(SessionData session) {

    }

}
