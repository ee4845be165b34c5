/*
 * Supplies ViewModelFactory instances to Dagger. create stores a data-manager provider and the app
 * config. Each get asks the provider for a data manager and the config for its scheduler provider.
 */
package com.valdador.jagruti;

import com.valdador.jagruti.data.repository.DataManager;
import com.valdador.jagruti.di.module.AppConfig;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Dagger factory for the ViewModelFactory; the component memoizes what it builds.
 */
public final class ViewModelFactoryFactory implements Factory<ViewModelFactory> {
    private final Provider<DataManager> dataManagerProvider;
    private final AppConfig appConfig;

    /**
     * Private, so instances come only from create.
     */
    private ViewModelFactoryFactory(Provider<DataManager> dataManagerProvider, AppConfig appConfig) {
        this.dataManagerProvider = dataManagerProvider;
        this.appConfig = appConfig;
    }

    public static ViewModelFactoryFactory create(Provider<DataManager> dataManagerProvider, AppConfig appConfig) {
        return new ViewModelFactoryFactory(dataManagerProvider, appConfig);
    }

    @Override
    public ViewModelFactory get() {
        // Builds a new factory on every call; nothing is cached in this class.
        return new ViewModelFactory(dataManagerProvider.get(), appConfig.getSchedulerProvider());
    }
}
