/*
 * Exposes AppDataManager as DataManager by forwarding each get() to its provider, so instance
 * reuse comes from that provider. The module argument is unused.
 */
package com.valdador.jagruti.di.module;

import com.valdador.jagruti.data.repository.AppDataManager;
import com.valdador.jagruti.data.repository.DataManager;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Binds AppDataManager as the DataManager every view model is built with.
 */
public final class DataManagerModule {
    private DataManagerModule() {
    }

    public static Factory<DataManager> provideDataManager(AppModule module, Provider<AppDataManager> manager) {
        return manager::get;
    }
}
