/*
 * Stores a language code in AppPrefs under language_key and applies it both as the process-wide
 * default Locale and to the given context's resource configuration. setLanguage saves the code and
 * then applies it; applySavedLanguage reapplies the stored code, falling back to "en" when none is
 * saved or AppPrefs has not been initialised.
 */
package com.jaltanix.customadstimer;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;

import java.util.Locale;

abstract class LanguageUtils {


    public static String getLanguage() {
        return AppPrefs.getString("language_key", "en");
    }

    private static void saveLanguage(String lang) {
        AppPrefs.putString("language_key", lang);

    }

    public static void applySavedLanguage(Context context) {
        applyLocale(context, getLanguage());
    }

    public static void setLanguage(Context context, String lang) {
        saveLanguage(lang);
        applyLocale(context, lang);
    }

    private static void applyLocale(Context context, String lang) {
        // A null context skips everything, including Locale.setDefault.
        if (context != null) {
            Locale locale = new Locale(lang);
            Locale.setDefault(locale);
            Resources resources = context.getResources();
            Configuration configuration = resources.getConfiguration();
            configuration.setLocale(locale);
            resources.updateConfiguration(configuration, resources.getDisplayMetrics());
        }
    }
}
