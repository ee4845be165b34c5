/*
 * Switches the app language: setLocale saves the language code in the default shared preferences,
 * then makes it the JVM default locale and writes it into the context's resource configuration.
 */
package com.valdador.jagruti.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.preference.PreferenceManager;

import java.util.Locale;

public class LocaleHelper {

    private static void persistLanguage(Context context, String language) {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString("Locale.Helper.Selected.Language", language);
        editor.apply();
    }

    public static Context setLocale(Context context, String language) {
        persistLanguage(context, language);
        return applyLocale(context, language);
    }

    private static Context applyLocale(Context context, String language) {
        Locale locale = new Locale(language);
        Locale.setDefault(locale);

        Resources res = context.getResources();
        Configuration config = res.getConfiguration();
        config.locale = locale;
        // The resources are updated in place, and the same context comes back rather than a newly
        // configured one.
        res.updateConfiguration(config, res.getDisplayMetrics());
        return context;
    }
}
