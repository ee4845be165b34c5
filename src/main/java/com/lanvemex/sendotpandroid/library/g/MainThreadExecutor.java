/*
 * Posts each runnable to a Handler on the main looper. The runnable runs later on the main thread,
 * even when execute is called from that thread.
 */
package com.lanvemex.sendotpandroid.library.g;

import android.os.Handler;
import android.os.Looper;

/**
 * Runs the listener's calls on the main thread.
 */
public class MainThreadExecutor {

    private final Handler handler = new Handler(Looper.getMainLooper());

    public void execute(Runnable runnable) {
        handler.post(runnable);
    }
}
