/*
 * Exposes AuthComponentImpl as AuthComponent by forwarding to the impl provider. The module
 * argument is not read.
 */
package com.valdador.jagruti.di.module;

import com.valdador.jagruti.auth.api.AuthComponent;
import com.valdador.jagruti.auth.api.AuthComponentImpl;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Binds the session-backed implementation as the AuthComponent.
 */
public final class AuthComponentModule {
    private AuthComponentModule() {
    }

    public static Factory<AuthComponent> provideAuthComponent(AppModule module, Provider<AuthComponentImpl> impl) {
        // Each get() asks the impl provider again, so instance reuse depends on that provider.
        return impl::get;
    }
}
