/*
 * Provides a factory for a CalligraphyConfig that sets a default font path and the attribute that
 * overrides it per view.
 */
package com.valdador.jagruti.di.module;

import com.valdador.jagruti.R;

import dagger.internal.Factory;
import io.github.inflationx.calligraphy3.CalligraphyConfig;

/**
 * The default font for every text view, read from the fontPath attribute or the bundled asset.
 */
public final class CalligraphyModule {
    private CalligraphyModule() {
    }

    public static Factory<CalligraphyConfig> provideCalligraphyConfig(AppModule module) {
        // A new config is built on every get(), and the module argument is unused.
        return () -> new CalligraphyConfig.Builder()
                .setDefaultFontPath("fonts/Roboto-RobotoRegular.ttf")
                .setFontAttrId(R.attr.fontPath)
                .build();
    }
}
