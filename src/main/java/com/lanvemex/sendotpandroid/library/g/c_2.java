package com.lanvemex.sendotpandroid.library.g;

import android.os.Handler;
import android.os.Looper;

/**
 * Runs the listener's calls on the main thread.
 */
public class c_2 {

    private final Handler handler = new Handler(Looper.getMainLooper());

    public void a(Runnable runnable) {
        handler.post(runnable);
    }
}
