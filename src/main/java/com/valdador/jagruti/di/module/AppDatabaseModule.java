/*
 * Provides a factory that builds the Room AppDatabase from the supplied context and the file name
 * given by DatabaseConfigModule.
 */
package com.valdador.jagruti.di.module;

import android.content.Context;

import androidx.room.Room;

import com.valdador.jagruti.data.local.db.AppDatabase;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Opens the Room database named by the database configuration.
 */
public final class AppDatabaseModule {
    private AppDatabaseModule() {
    }

    public static Factory<AppDatabase> provideAppDatabase(AppModule module, DatabaseConfigModule config,
                                                          Provider<Context> context) {
        // Each get() builds a new database instance, and the context is fetched only at that
        // point.
        return () -> Room.databaseBuilder(context.get(), AppDatabase.class, config.getDatabaseName()).build();
    }
}
