/*
 * Provides the Application as the Context by forwarding each get() to the application provider.
 * The module argument is not read.
 */
package com.valdador.jagruti.di.module;

import android.app.Application;
import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * The application is the context that databases and preferences are opened with.
 */
public final class ContextModule {
    private ContextModule() {
    }

    public static Factory<Context> provideContext(AppModule module, Provider<Application> application) {
        return application::get;
    }
}
