/*
 * Dagger-style factory that builds AppDataManager from five providers. The providers are held
 * unresolved, and only newInstance calls get() on each: context, database, preference store, auth
 * component, then Gson. It passes the results to the constructor. Because get() delegates to
 * newInstance every time, each call yields a new AppDataManager, and whether its collaborators are
 * shared depends on what the providers return.
 */
package com.valdador.jagruti.data.repository;

import android.content.Context;

import com.valdador.jagruti.data.local.db.AppDatabase2;
import com.valdador.jagruti.auth.api.AuthComponent;
import com.valdador.jagruti.prefs.UserStore;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AppDataManagerFactory implements Factory<AppDataManager> {
    private final Provider<Context> contextProvider;

    private final Provider<AppDatabase2> dbProvider;

    private final Provider<UserStore> prefHelperProvider;

    private final Provider<AuthComponent> dependencyProvider;

    private final Provider<com.google.gson.Gson> gsonProvider;

    public AppDataManagerFactory(Provider<Context> contextProvider, Provider<AppDatabase2> dbProvider, Provider<UserStore> prefHelperProvider, Provider<AuthComponent> dependencyProvider, Provider<com.google.gson.Gson> gsonProvider) {
        this.contextProvider = contextProvider;
        this.dbProvider = dbProvider;
        this.prefHelperProvider = prefHelperProvider;
        this.dependencyProvider = dependencyProvider;
        this.gsonProvider = gsonProvider;
    }

    /**
     * Static entry point that only wraps the providers; nothing is resolved until get() is called.
     */
    public static AppDataManagerFactory create(Provider<Context> contextProvider,
        Provider<AppDatabase2> dbProvider, Provider<UserStore> prefHelperProvider,
        Provider<AuthComponent> dependencyProvider, Provider<com.google.gson.Gson> gsonProvider) {
        return new AppDataManagerFactory(contextProvider, dbProvider, prefHelperProvider, dependencyProvider, gsonProvider);
    }

    public static AppDataManager newInstance(Provider<Context> contextProvider,
        Provider<AppDatabase2> dbProvider, Provider<UserStore> prefHelperProvider,
        Provider<AuthComponent> dependencyProvider, Provider<com.google.gson.Gson> gsonProvider) {
        // Provider order follows the constructor's parameter order, and each provider is asked for
        // exactly one value per call.
        return new AppDataManager(contextProvider.get(), dbProvider.get(), prefHelperProvider.get(), dependencyProvider.get(), gsonProvider.get());
    }

    @Override
    public AppDataManager get() {
        return newInstance(contextProvider, dbProvider, prefHelperProvider, dependencyProvider, gsonProvider);
    }
}
