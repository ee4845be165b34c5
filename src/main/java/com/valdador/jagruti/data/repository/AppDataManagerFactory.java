package com.valdador.jagruti.data.repository;

import android.content.Context;

import com.valdador.jagruti.data.local.db.AppDatabase2;
import com.valdador.jagruti.auth.api.AuthComponent;
import com.valdador.jagruti.prefs.UserStore;

import e.d.b_2;

import g.a.a_2;

/**
 * Builds a new AppDataManager on every get(); nothing is cached here.
 */
public final class AppDataManagerFactory implements b_2<AppDataManager> {
    private final a_2<Context> contextProvider;

    private final a_2<AppDatabase2> dbProvider;

    private final a_2<UserStore> prefHelperProvider;

    private final a_2<AuthComponent> dependencyProvider;

    private final a_2<d.d.f.f_2> gsonProvider;

    public AppDataManagerFactory(a_2<Context> contextProvider, a_2<AppDatabase2> dbProvider, a_2<UserStore> prefHelperProvider, a_2<AuthComponent> dependencyProvider, a_2<d.d.f.f_2> gsonProvider) {
        this.contextProvider = contextProvider;
        this.dbProvider = dbProvider;
        this.prefHelperProvider = prefHelperProvider;
        this.dependencyProvider = dependencyProvider;
        this.gsonProvider = gsonProvider;
    }

    public static AppDataManagerFactory create(a_2<Context> contextProvider,
        a_2<AppDatabase2> dbProvider, a_2<UserStore> prefHelperProvider,
        a_2<AuthComponent> dependencyProvider, a_2<d.d.f.f_2> gsonProvider) {
        return new AppDataManagerFactory(contextProvider, dbProvider, prefHelperProvider, dependencyProvider, gsonProvider);
    }

    /**
     * Each provider is resolved at call time. The argument order must match the AppDataManager
     * constructor: context, database, preferences, AuthComponent, then the parser.
     */
    public static AppDataManager newInstance(a_2<Context> contextProvider,
        a_2<AppDatabase2> dbProvider, a_2<UserStore> prefHelperProvider,
        a_2<AuthComponent> dependencyProvider, a_2<d.d.f.f_2> gsonProvider) {
        return new AppDataManager(contextProvider.get(), dbProvider.get(), prefHelperProvider.get(), dependencyProvider.get(), gsonProvider.get());
    }

    @Override
    public AppDataManager get() {
        return newInstance(contextProvider, dbProvider, prefHelperProvider, dependencyProvider, gsonProvider);
    }
}
