/*
 * Wraps the app's private SharedPreferences file with boolean and string getters and setters.
 * getInstance builds a new wrapper on each call, all over the same file. The setters use apply, so
 * the value is visible in memory at once and written to disk in the background.
 */
package com.cyvelia.smsbyvoice.datalayers.storage;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's settings and flags, kept in one SharedPreferences file (which the platform caches).
 */
public class AppPref {
    private final SharedPreferences preferences;

    private AppPref(Context context) {
        // Using the application context means the wrapper holds no reference to the activity
        // passed in.
        preferences = context.getApplicationContext().getSharedPreferences("smsbyvoice_pref", Context.MODE_PRIVATE);
    }

    public static AppPref getInstance(Context context) {
        return new AppPref(context);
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
