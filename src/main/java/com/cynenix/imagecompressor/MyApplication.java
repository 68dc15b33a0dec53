/*
 * Application subclass that sets up the process once at startup. onCreate pins the font scale to
 * 1.0, initializes preferences, turns logging off, and then starts the ad SDKs, AppDataUtils and
 * Microsoft Clarity, in that order. It also publishes two parallel arrays: LANGUAGES holds the
 * display names and LANGUAGE_IDS holds a drawable id for each one.
 */
package com.cynenix.imagecompressor;

import android.app.Application;
import android.content.res.Configuration;

import com.facebook.ads.AudienceNetworkAds;
import com.cynenix.imagecompressor.activity.SplashActivity;
import com.microsoft.clarity.Clarity;
import com.microsoft.clarity.ClarityConfig;
import com.microsoft.clarity.models.LogLevel;
import com.jaltanix.customadstimer.AppDataUtils;

import app.ids.DrawableIds;
import ids.AdIds;

import app.util.PrefsHelper;

import java.util.ArrayList;

import sdk.SdkInitializer;

import logging.Logger;

public class MyApplication extends Application {
    public static final String[] LANGUAGES = {"English", "中文 (Chinese)", "Español (Spanish)", "Français (French)", "P\u0443\u0441\u0441\u043a\u0438\u0439 (Russian)", "हिन्दी", "Português (Brasil)", "Indonesian", "Deutsch (German)", "日本人 (Japanese)", "Türkçe (Turkish)", "Tiếng Việt (Vietnamese)", "한국어 (Korean)", "Italiano (Italian)", "Polski (Polish)", "Romanian", "Nederlands (Dutch)", "Cestina (Czech)", "ગુજરાતી"};
    // Same order as LANGUAGES.
    public static final int[] LANGUAGE_IDS = {DrawableIds.english, DrawableIds.chinese, DrawableIds.spanish, DrawableIds.french, DrawableIds.russian, DrawableIds.indian, DrawableIds.portuguese, DrawableIds.indonesian, DrawableIds.german, DrawableIds.japanese, DrawableIds.turkish, DrawableIds.vietnamese, DrawableIds.korean, DrawableIds.italian, DrawableIds.polish, DrawableIds.romanian, DrawableIds.dutch, DrawableIds.czech, DrawableIds.indian};
    /**
     * Assigned only in onCreate, so it stays null until the Application object is created.
     */
    private static MyApplication INSTANCE;

    @Override
    public void onCreate() {
        super.onCreate();
        INSTANCE = this;
        // The current configuration is copied and fontScale is overwritten with 1.0, so the system
        // font size setting does not scale this app's text.
        Configuration configuration = new Configuration(getResources().getConfiguration());
        configuration.fontScale = 1.0f;
        getResources().updateConfiguration(configuration, getResources().getDisplayMetrics());
        // Preferences are initialized before any SDK starts.
        PrefsHelper.init(this);
        Logger.setEnabled(false);
        SdkInitializer.init(this);
        AudienceNetworkAds.initialize(this);
        ArrayList arrayList = new ArrayList();
        // The list holds only the simple class name of SplashActivity and is passed to
        // AppDataUtils.initialize.
        arrayList.add(SplashActivity.class.getSimpleName());
        AppDataUtils.initialize(this, getPackageName(), "YOUR_APP_ID", 2, AdIds.adLayout, true, false, 30, arrayList, "production");
        ClarityConfig clarityConfig = new ClarityConfig("YOUR_CLARITY_PROJECT_ID");
        // LogLevel.None turns off Clarity's own logging, matching the Logger.setEnabled(false)
        // call above.
        clarityConfig.setLogLevel(LogLevel.None);
        Clarity.initialize(getApplicationContext(), clarityConfig);
    }
}
