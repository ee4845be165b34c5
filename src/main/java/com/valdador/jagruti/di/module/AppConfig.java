/*
 * Holds one SchedulerProvider, made when create runs and returned unchanged by every
 * getSchedulerProvider call.
 */
package com.valdador.jagruti.di.module;

import com.valdador.jagruti.utils.rx.SchedulerProvider;

/**
 * App-wide settings the view models are built with: the schedulers they run their work on.
 */
public final class AppConfig {
    private final SchedulerProvider schedulerProvider;

    private AppConfig(SchedulerProvider schedulerProvider) {
        this.schedulerProvider = schedulerProvider;
    }

    /**
     * The module argument is not read, and each call builds a new config with its own provider.
     */
    public static AppConfig create(AppModule module) {
        return new AppConfig(new SchedulerProvider());
    }

    public SchedulerProvider getSchedulerProvider() {
        return schedulerProvider;
    }
}
