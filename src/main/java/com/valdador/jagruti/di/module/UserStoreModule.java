/*
 * Provides the UserStore by forwarding each get() to the shared-preferences factory. The module
 * argument is not read.
 */
package com.valdador.jagruti.di.module;

import com.valdador.jagruti.prefs.SharedPrefsUserStoreFactory;
import com.valdador.jagruti.prefs.UserStore;

import dagger.internal.Factory;

/**
 * The session is kept in shared preferences.
 */
public final class UserStoreModule {
    private UserStoreModule() {
    }

    public static Factory<UserStore> provideUserStore(AppModule module, SharedPrefsUserStoreFactory factory) {
        return factory::get;
    }
}
