/*
 * A String provider whose get() always returns the same fixed preferences file name. create
 * ignores its module argument and builds a new instance on each call.
 */
package com.valdador.jagruti.di.module;

import javax.inject.Provider;

/**
 * Supplies the name of the preferences file the user store keeps the session in.
 */
public final class RetrofitHelper implements Provider<String> {
    private static final String PREFERENCE_FILE_NAME = "jagruti_pref";

    private RetrofitHelper() {
    }

    public static RetrofitHelper create(AppModule module) {
        return new RetrofitHelper();
    }

    @Override
    public String get() {
        return PREFERENCE_FILE_NAME;
    }
}
