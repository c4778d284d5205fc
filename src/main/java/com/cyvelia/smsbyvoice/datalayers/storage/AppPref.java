package com.cyvelia.smsbyvoice.datalayers.storage;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's settings and flags, kept in one SharedPreferences file.
 */
public class AppPref {
    private static AppPref instance;
    private final SharedPreferences preferences;

    private AppPref(Context context) {
        preferences = context.getApplicationContext().getSharedPreferences("smsbyvoice_pref", Context.MODE_PRIVATE);
    }

    public static synchronized AppPref getInstance(Context context) {
        if (instance == null) {
            instance = new AppPref(context);
        }
        return instance;
    }

    public boolean getValue(String key, boolean defaultValue) {
        return preferences.getBoolean(key, defaultValue);
    }

    public void setValue(String key, boolean value) {
        preferences.edit().putBoolean(key, value).apply();
    }

    public String getValue(String key, String defaultValue) {
        return preferences.getString(key, defaultValue);
    }

    public void setValue(String key, String value) {
        preferences.edit().putString(key, value).apply();
    }
}
