package com.valdador.jagruti;

import android.app.Activity;

import io.github.inflationx.calligraphy3.CalligraphyConfig;

public final class AppMembersInjector implements e.b_2<App> {

    public static void injectActivityInjector(App om, e.c.c_2<Activity> activityInjector) {
        om.activityInjector = activityInjector;
    }

    public static void injectCalligraphyConfig(App om, CalligraphyConfig calligraphyConfig) {
        om.calligraphyConfig = calligraphyConfig;
    }
}
