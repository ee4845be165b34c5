/*
 * Checks, under Robolectric's application context, that LocaleHelper.setLocale saves the chosen
 * language in the default shared preferences and applies it both to the resources' configuration
 * and to the JVM's default locale.
 */
package com.valdador.jagruti.utils;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.preference.PreferenceManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Locale;

@RunWith(RobolectricTestRunner.class)

public class LocaleHelperTest {

    @Test
    public void setLocaleStoresTheLanguageAndSwitchesTheResources() {
        Context context = RuntimeEnvironment.getApplication();

        LocaleHelper.setLocale(context, "gu");

        // The preference key is written out here, so renaming it in LocaleHelper breaks this
        // check.
        assertEquals("gu", PreferenceManager.getDefaultSharedPreferences(context)
                .getString("Locale.Helper.Selected.Language", null));
        assertEquals(new Locale("gu"), context.getResources().getConfiguration().locale);
        assertEquals(new Locale("gu"), Locale.getDefault());
    }
}
