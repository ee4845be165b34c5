package com.valdador.jagruti.di.module;

/**
 * Marker passed to every provide method of the app-wide modules; it holds no state.
 */
public class AppModule {
}
