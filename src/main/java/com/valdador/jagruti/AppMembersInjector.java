/*
 * Static helpers, one per field, that set App's injected fields directly. They depend on those
 * fields being package-visible, which is why this class sits in App's package.
 */
package com.valdador.jagruti;

import android.app.Activity;

import io.github.inflationx.calligraphy3.CalligraphyConfig;

public abstract class AppMembersInjector implements dagger.MembersInjector<App> {

    public static void injectActivityInjector(App om, dagger.android.DispatchingAndroidInjector<Activity> activityInjector) {
        om.activityInjector = activityInjector;
    }

    public static void injectCalligraphyConfig(App om, CalligraphyConfig calligraphyConfig) {
        om.calligraphyConfig = calligraphyConfig;
    }
}
