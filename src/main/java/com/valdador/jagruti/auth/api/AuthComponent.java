/*
 * Declares no members; AuthComponentImpl implements it, and AuthComponentImplProvider builds that
 * implementation.
 */
package com.valdador.jagruti.auth.api;

public interface AuthComponent {
}
