/*
 * Holds one-time app set-up in a class that cannot be instantiated; init plants a debug tree only
 * when no Timber tree exists, so it also plants nothing if another tree was planted first.
 */
package com.valdador.jagruti.utils;

import timber.log.Timber;

/**
 * App-wide setup run once from App.onCreate.
 */
public final class AppUtils {
    private AppUtils() {
    }

    /**
     * Sends the app's Timber logs to logcat; a second call adds no second tree.
     */
    public static void init() {
        if (Timber.treeCount() == 0) {
            Timber.plant(new Timber.DebugTree());
        }
    }
}
