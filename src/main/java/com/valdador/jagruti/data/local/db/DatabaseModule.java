/*
 * Turns the database provider into a Dagger factory for its DAO. The private constructor keeps the
 * class from being instantiated.
 */
package com.valdador.jagruti.data.local.db;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * The DAO of the app database.
 */
public final class DatabaseModule {
    private DatabaseModule() {
    }

    public static Factory<FeedEntityDao> provideFeedEntityDao(Provider<AppDatabase> database) {
        // database.get() is called inside the lambda, so each get of the factory asks the provider
        // again.
        return () -> database.get().feedEntityDao();
    }
}
