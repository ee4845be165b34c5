/*
 * Persists the current user's profile fields and login mode in one private SharedPreferences file,
 * implementing UserStore. Each setter opens its own editor and calls apply, which updates the
 * in-memory values at once and writes to disk in the background. So a later getter in the same
 * process sees the change right away. Getters return null, or the logged-out code, when a key was
 * never written.
 */
package com.valdador.jagruti.prefs;

import android.content.Context;
import android.content.SharedPreferences;

import com.valdador.jagruti.data.repository.DataManager.Gender;
import com.valdador.jagruti.data.repository.DataManager.LoggedInMode;

public class SharedPrefsUserStore  implements UserStore{
    /**
     * These are the key names stored in the preferences file. Renaming one leaves values saved
     * under the old name unreadable.
     */
    private static final String PREF_KEY_CURRENT_USER_GENDER = "PREF_KEY_CURRENT_USER_GENDER";
    private static final String PREF_KEY_USER_LOGGED_IN_MODE = "PREF_KEY_USER_LOGGED_IN_MODE";
    private static final String PREF_KEY_CURRENT_USER_NUMBER_OF_CHILDREN = "PREF_KEY_CURRENT_USER_NUMBER_OF_CHILDREN";
    private static final String PREF_KEY_CURRENT_USER_REGION = "PREF_KEY_CURRENT_USER_REGION";
    private static final String PREF_KEY_CURRENT_USER_PHONE_NUMBER = "PREF_KEY_CURRENT_USER_PHONE_NUMBER";
    private static final String PREF_KEY_CURRENT_USER_NAME = "PREF_KEY_CURRENT_USER_NAME";
    private static final String PREF_KEY_CURRENT_USER_EMAIL = "PREF_KEY_CURRENT_USER_EMAIL";
    private static final String PREF_KEY_CURRENT_LANGUAGE = "PREF_KEY_CURRENT_LANGUAGE";
    private static final String PREF_KEY_CURRENT_USER_ID = "PREF_KEY_CURRENT_USER_ID";
    private static final String PREF_KEY_ACCESS_TOKEN = "PREF_KEY_ACCESS_TOKEN";

    private final SharedPreferences preferences;

    /**
     * MODE_PRIVATE keeps the file private to the app. The file name comes from the caller, so two
     * stores given the same name share the same data.
     */
    public SharedPrefsUserStore(Context context, String preferenceFileName){
        this.preferences = context.getSharedPreferences(preferenceFileName, Context.MODE_PRIVATE);
    }
    @Override
    public void setGender(Gender gender) {
        // Gender is stored as an int: MALE is 0, FEMALE is 1, and any other value, including null,
        // is 2.
        if (gender==Gender.MALE) preferences.edit().putInt(PREF_KEY_CURRENT_USER_GENDER,0).apply();
        else if (gender==Gender.FEMALE) preferences.edit().putInt(PREF_KEY_CURRENT_USER_GENDER,1).apply();
        else preferences.edit().putInt(PREF_KEY_CURRENT_USER_GENDER,2).apply();
    }

    @Override
    public void setLoggedInMode(LoggedInMode loggedInMode) {
        // Stores the enum's code; a null mode throws NullPointerException when getCode is called.
        preferences.edit().putInt(PREF_KEY_USER_LOGGED_IN_MODE, loggedInMode.getCode()).apply();
    }

    @Override
    public void setNumberOfChildren(Integer numberOfChildren) {
        // A null count leaves any value stored earlier untouched rather than clearing it. Region
        // and phone number are handled the same way.
        if(numberOfChildren!=null)
            preferences.edit().putInt(PREF_KEY_CURRENT_USER_NUMBER_OF_CHILDREN, numberOfChildren).apply();
    }

    @Override
    public void setRegion(String region) {
        if(region!=null)
            preferences.edit().putString(PREF_KEY_CURRENT_USER_REGION,region).apply();
    }

    @Override
    public void setPhoneNumber(String phoneNumber) {
        if(phoneNumber!=null)
            preferences.edit().putString(PREF_KEY_CURRENT_USER_PHONE_NUMBER,phoneNumber).apply();
    }

    @Override
    public void setName(String name) {
        // Unlike region and phone, a null name is passed to putString, which removes the key, so
        // getName then returns null.
        preferences.edit().putString(PREF_KEY_CURRENT_USER_NAME, name).apply();
    }

    @Override
    public String getEmail() {
        return preferences.getString(PREF_KEY_CURRENT_USER_EMAIL, null);
    }

    @Override
    public void setLanguage(String language) {
        preferences.edit().putString(PREF_KEY_CURRENT_LANGUAGE, language).apply();
    }

    @Override
    public void setId(String id) {
        preferences.edit().putString(PREF_KEY_CURRENT_USER_ID, id).apply();
    }

    @Override
    public String getName() {
        return preferences.getString(PREF_KEY_CURRENT_USER_NAME, null);
    }

    @Override
    public void setEmail(String email) {
        preferences.edit().putString(PREF_KEY_CURRENT_USER_EMAIL, email).apply();
    }

    @Override
    public String getPhoneNumber() {
        return preferences.getString(PREF_KEY_CURRENT_USER_PHONE_NUMBER, null);
    }

    @Override
    public String getId() {
        return preferences.getString(PREF_KEY_CURRENT_USER_ID, null);
    }

    @Override
    public int getLoggedInMode() {
        // Defaults to the logged-out code when nothing has been stored.
        return preferences.getInt(PREF_KEY_USER_LOGGED_IN_MODE,
                LoggedInMode.LOGGED_IN_MODE_LOGGED_OUT.getCode());
    }

    @Override
    public String getAccessToken() {
        return preferences.getString(PREF_KEY_ACCESS_TOKEN, null);
    }
}
