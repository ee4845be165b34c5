/*
 * Holds one static method that takes no input and does nothing.
 */
package com.valdador.jagruti.utils;

public final class Placeholder {
    public static void doNothing() {
    }
}
