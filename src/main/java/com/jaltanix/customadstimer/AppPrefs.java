/*
 * Wraps one SharedPreferences file in static typed getters and setters that the whole package
 * shares. init must run first: until then every getter returns its default (0 for getLong) and
 * every setter does nothing. Writes use apply, so readers see the new value in memory at once
 * while the disk write happens in the background.
 */
package com.jaltanix.customadstimer;

import android.content.Context;
import android.content.SharedPreferences;

abstract class AppPrefs {

    private static SharedPreferences prefs;

    static void init(Context context, String prefName) {
        // The file name is prefName plus "_preferences", so "app" becomes "app_preferences";
        // calling init again moves all later reads and writes to the new file.
        String name = prefName + "_preferences";
        prefs = context.getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    static boolean getBoolean(String key, boolean defaultValue) {
        return prefs != null
                ? prefs.getBoolean(key, defaultValue)
                : defaultValue;
    }

    static int getInt(String key, int defaultValue) {
        return prefs != null
                ? prefs.getInt(key, defaultValue)
                : defaultValue;
    }

    /**
     * Takes no default argument: a missing key, or a store that has not been initialised, yields
     * 0.
     */
    static long getLong(String key) {
        return prefs != null
                ? prefs.getLong(key, 0L)
                : 0;
    }

    static String getString(String key, String defaultValue) {
        return prefs != null
                ? prefs.getString(key, defaultValue)
                : defaultValue;
    }


    static void putBoolean(String key, boolean value) {
        if (prefs != null) {
            SharedPreferences.Editor editor = prefs.edit();
            editor.putBoolean(key, value);
            editor.apply();
        }
    }

    static void putInt(String key, int value) {
        if (prefs != null) {
            SharedPreferences.Editor editor = prefs.edit();
            editor.putInt(key, value);
            editor.apply();
        }
    }

    static void putLong(String key, long value) {
        if (prefs != null) {
            SharedPreferences.Editor editor = prefs.edit();
            editor.putLong(key, value);
            editor.apply();
        }
    }

    static void putString(String key, String value) {
        if (prefs != null) {
            SharedPreferences.Editor editor = prefs.edit();
            editor.putString(key, value);
            editor.apply();
        }
    }


}
