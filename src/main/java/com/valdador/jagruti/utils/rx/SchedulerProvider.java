/*
 * Supplies RxJava schedulers: the shared io scheduler for blocking work and the Android main
 * thread for results; each call returns the library's scheduler rather than building a new one.
 */
package com.valdador.jagruti.utils.rx;

import io.reactivex.Scheduler;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * Where view models run their work: blocking work on the io scheduler, results back on the main
 * thread.
 */
public class SchedulerProvider {

    public Scheduler ioScheduler() {
        return Schedulers.io();
    }

    public Scheduler mainThreadScheduler() {
        return AndroidSchedulers.mainThread();
    }
}
