/*
 * Static wrapper over the default SharedPreferences for boolean, int, long and string values; init
 * must run once before any getter or setter.
 */
package app.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

public abstract class PrefsHelper {
    /**
     * Null until init runs, so any get or put before that throws NullPointerException.
     */
    private static SharedPreferences prefs;

    public static void init(Context context) {
        prefs = PreferenceManager.getDefaultSharedPreferences(context);
    }

    public static boolean getBoolean(String key, boolean v) {
        return prefs.getBoolean(key, v);
    }
    public static String getString(String key, String v) {
        return prefs.getString(key, v);
    }

    public static void putString(String key, String v) {
        // Each put opens its own editor and commits with apply. apply updates the in-memory values
        // at once and writes to disk in the background, so no write error reaches the caller.
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString(key, v);
        editor.apply();
    }

    public static int getInt(String key, int v) {
        return prefs.getInt(key, v);
    }

    public static void putBoolean(String key, boolean value) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean(key, value);
        editor.apply();
    }

    public static void putInt(String key, int value) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putInt(key, value);
        editor.apply();
    }

    public static void putLong(String key, long value) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putLong(key, value);
        editor.apply();
    }

    public static long getLong(String key, long v) {
        return prefs.getLong(key, v);
    }

}
