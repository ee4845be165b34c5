/*
 * Provides a factory whose every get() builds a new default Gson. The module argument is unused.
 */
package com.valdador.jagruti.di.module;

import com.google.gson.Gson;

import dagger.internal.Factory;

/**
 * One Gson for the data manager, which parses the seed assets with it.
 */
public final class GsonModule {
    private GsonModule() {
    }

    public static Factory<Gson> provideGson(AppModule module) {
        return Gson::new;
    }
}
