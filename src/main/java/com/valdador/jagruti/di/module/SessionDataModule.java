/*
 * Provides a factory that builds a SessionData.UserInfo from the user store. The module and auth
 * arguments are not read.
 */
package com.valdador.jagruti.di.module;

import com.valdador.jagruti.auth.api.SessionData;
import com.valdador.jagruti.prefs.UserStore;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * The signed-in user's details, read from the user store when the session is built.
 */
public final class SessionDataModule {
    private SessionDataModule() {
    }

    public static Factory<SessionData.UserInfo> provideSessionData(AppModule module, AuthModule auth,
                                                                   Provider<UserStore> userStore) {
        // A new UserInfo is built on each get() from the store's current name and email, and the
        // third argument is null.
        return () -> new SessionData.UserInfo(userStore.get().getName(), userStore.get().getEmail(), null);
    }
}
