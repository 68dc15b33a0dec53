package com.jaltanix.customadstimer;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.ump.ConsentForm;
import com.google.android.ump.ConsentInformation;
import com.google.android.ump.ConsentRequestParameters;
import com.google.android.ump.FormError;
import com.google.android.ump.UserMessagingPlatform;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import logging.Logger;

/**
 * The library's public front: the app calls it to set the library up, fetch its app data (config)
 * and show each ad placement. It keeps no state of its own beyond the fields below; premium, ids
 * and flags live in AppPrefs, and the ads are shown by AdManager.
 */
public abstract class AppDataUtils {

    /** Banner sizes. BANNER goes to the integrated network, the others to the Google banner. */
    public enum BannerSize {BANNER, LARGE_BANNER, MEDIUM_RECTANGLE, INLINE, COLLAPSIBLE}

    public interface BannerAdListener {
        void onAdLoaded();

        void onAdFailedToLoad();
    }

    public interface NativeAdListener {
        void onAdLoaded();

        void onAdFailedToLoad();
    }

    /** Told once the interstitial (or app-open) step is over: shown and closed, failed or skipped. */
    public interface AdCloseListener {
        void onAdClose();
    }

    public interface RewardedAdListener {
        void onAdLoaded();

        void onAdFailedToLoad();

        void onReward(boolean status);
    }

    /**
     * App-open events from the ad helpers. "Show a custom ad instead" and "failed to show" both
     * mean that no integrated ad was shown, so by default they take the failure path.
     */
    public interface AdEventListener {
        void onAdFailedToLoad();

        void onAdClose();

        default void onShowCustomAd() {
            onAdFailedToLoad();
        }

        default void onAdFailedToShow() {
            onAdFailedToLoad();
        }
    }

    /**
     * Interstitial events from CustomAdHelper.showInterstitial. When no integrated ad is ready it
     * asks for a custom ad (onShowCustomAd), which takes the failure path by default. A failed show
     * is always followed by onAdClose, so it needs nothing by default.
     */
    public interface FullScreenAdListener {
        void onAdLoaded();

        void onAdFailedToLoad();

        void onAdClose();

        default void onAdFailedToShow() {
        }

        default void onShowCustomAd() {
            onAdFailedToLoad();
        }
    }

    /** A house ad shown as a page (web dialog or custom tab). */
    public interface AdDisplayListener {
        void onAdShow();

        void onAdClose();
    }

    /** Handed through the consent steps. */
    public interface ConsentListener {
    }

    public interface RemoteConfigListener {
        void onSuccess(FirebaseRemoteConfig remoteConfig);

        void onFailed(String message);
    }

    /** Receives the app data (config JSON) as the server sent it. */
    public interface AppDataListener {
        void onAppData(String response);
    }

    /** True when an update dialog holds the caller; false when the caller may go on. */
    public interface AppUpdateListener {
        void onResult(boolean isUpdateShown);
    }

    /** Layout of the loader dialog shown before an interstitial. */
    public static int adLoadInterval;
    /** Interstitial cool-down in seconds for develop builds. */
    public static int adOpenCount;
    /** "develop" or "production". */
    public static String buildType = "production";
    /** In develop builds, no ad ids are loaded, so every ad fails. */
    public static boolean debugFlag;
    public static boolean isSessionStarted;
    /** Set when the caller was sent to the store to update; the caller checks again on return. */
    public static boolean isShowAdWithCallback;
    /** Set before the app opens another app or page; the next app-open ad is skipped once. */
    public static boolean isExternalIntentOpen;

    /** Default app-data URL; the system property "app.data.url" replaces it (tests, runs here). */
    static final String APP_DATA_URL = "http://127.0.0.1:8765/app-data.json";
    private static final ExecutorService NETWORK = Executors.newSingleThreadExecutor(task -> {
        Thread thread = new Thread(task, "app-data");
        thread.setDaemon(true);
        return thread;
    });

    public static void initialize(Application application, String prefName, String appId, int displayOrientation,
                                  int loaderLayout, boolean showAppOpenAd, boolean failAllAds, int developInterstitialSeconds,
                                  ArrayList keptActivityNames, String build) {
        AppPrefs.init(application, prefName);
        LanguageUtils.applySavedLanguage(application);
        adLoadInterval = loaderLayout;
        debugFlag = failAllAds;
        adOpenCount = developInterstitialSeconds;
        buildType = build;
        application.registerActivityLifecycleCallbacks(new AdManager.ActivityLifecycleLogger());
        if (showAppOpenAd) {
            AdManager.setAppOpenAd(application, "App_Open", displayOrientation, keptActivityNames);
        }
    }

    public static boolean isPremiumCheck() {
        return AdManager.isPremiumUser();
    }

    public static void setPremium(boolean isPremium) {
        AdManager.setPremiumUser(isPremium);
    }

    /** Whether the placement of this name shows ads, as the app data says. */
    public static boolean isPremiumUser(String placementName) {
        return AdManager.isPlacementShown(placementName);
    }

    public static boolean isOrganicUser() {
        return AdManager.isOrganicUser();
    }

    public static void setOrganicUser(boolean isOrganic) {
        AppPrefs.putBoolean("is_organic_user", isOrganic);
    }

    public static int getWaitTimeInSecond() {
        return AdManager.getWaitTimeInSecond();
    }

    public static String getAppId() {
        return AdManager.getAppId();
    }

    public static String getStoreDomain() {
        return AdManager.getStoreDomain();
    }

    public static String getStoreApiKey() {
        return AdManager.getStoreApiKey();
    }

    public static String getPrivacyPolicyURL() {
        return AdManager.getPrivacyPolicy();
    }

    public static String getTermsAndConditionsURL() {
        return AdManager.getTermsAndConditions();
    }

    public static int getScreenWidthDp(Activity activity) {
        DisplayMetrics metrics = activity.getResources().getDisplayMetrics();
        return (int) (metrics.widthPixels / metrics.density);
    }

    /** Saves the chosen language and applies it to this context. */
    public static void saveKeyValue(Context context, String languageCode) {
        LanguageUtils.setLanguage(context, languageCode);
    }

    /** Stops the banner retry and auto-refresh timers that the last screen left running. */
    public static void clearStoredData(Context context) {
        CustomAdHelper.cancelBannerRetry();
        BannerAdHelper.cancelAutoRefresh();
    }

    public static void showAppOpenAd(Activity activity, String placementName, AdCloseListener listener) {
        AdManager.showAppOpenAd(activity, placementName, listener);
    }

    public static void showBannerAd(Activity activity, ViewGroup adContainer, View loadingView, String placementName,
                                    BannerSize bannerSize, BannerAdListener listener) {
        AdManager.showBannerAd(activity, adContainer, loadingView, placementName, bannerSize, listener);
    }

    /** A banner that loads again every refreshSeconds. */
    public static void showBannerAd(Activity activity, ViewGroup adContainer, View loadingView, String placementName,
                                    BannerSize bannerSize, int refreshSeconds, BannerAdListener listener) {
        AdManager.showBannerAdWithIndex(activity, adContainer, loadingView, placementName, bannerSize, refreshSeconds, listener);
    }

    public static void showNativeAd(Activity activity, ViewGroup adContainer, View loadingView, String placementName,
                                    int layout, NativeAdListener listener) {
        AdManager.showNativeAd(activity, adContainer, loadingView, placementName, layout, listener);
    }

    /** A native ad in a list slot, loaded once the list holds minimumBeforeLoad items. */
    public static void showNativeAd(Activity activity, ViewGroup adContainer, View loadingView, String placementName,
                                    int layout, List items, int minimumBeforeLoad, NativeAdListener listener) {
        AdManager.showNativeAdRecyclerView(activity, adContainer, loadingView, placementName, layout, items, minimumBeforeLoad, listener);
    }

    /** The listener hears once the interstitial has closed, or at once when none is shown. */
    public static void showInterstitialAd(Activity activity, String placementName, AdCloseListener listener) {
        AdManager.showInterstitialAd(activity, placementName, listener);
    }

    /** As showInterstitialAd, with no house ad in place of a missing integrated one. */
    public static void showInterstitialAdWithoutCustom(Activity activity, String placementName, AdCloseListener listener) {
        AdManager.showInterstitialAdWithoutCustom(activity, placementName, listener);
    }

    /** The listener hears as soon as the interstitial shows, or at once when none is shown. */
    public static void showInterstitialAdWithLoader(Activity activity, String placementName, AdCloseListener listener) {
        AdManager.showInterstitialAdWithLoader(activity, placementName, listener);
    }

    public static void showRewardAd(Activity activity, String placementName, RewardedAdListener listener) {
        AdManager.showRewardAd(activity, placementName, listener);
    }

    /** Fetches and activates the remote config, then hands it over (on the main thread). */
    public static void loadRemoteConfig(Context context, RemoteConfigListener listener) {
        FirebaseRemoteConfig remoteConfig = FirebaseRemoteConfig.getInstance();
        remoteConfig.fetchAndActivate().addOnCompleteListener(task -> {
            if (listener == null) return;
            if (task.isSuccessful()) listener.onSuccess(remoteConfig);
            else listener.onFailed(String.valueOf(task.getException()));
        });
    }

    static String getAppDataUrl() {
        return System.getProperty("app.data.url", APP_DATA_URL);
    }

    /**
     * Fetches the app data from its URL, stores its top-level values for the library (arrays as
     * JSON text) and hands the response on, on the main thread. When the fetch fails, the last
     * stored response is handed on instead ("{}" if there is none), so the caller always goes on.
     */
    public static void loadAppDataFromUrl(Context context, AppDataListener listener) {
        String url = getAppDataUrl();
        Handler main = new Handler(Looper.getMainLooper());
        NETWORK.execute(() -> {
            String response = null;
            try {
                response = fetch(url);
                storeAppData(response);
                AppPrefs.putString("app_data_response", response);
            } catch (Exception e) {
                Logger.log("AppData", "App data not loaded from " + url + ": " + e);
                response = null;
            }
            String result = response != null ? response : AppPrefs.getString("app_data_response", "{}");
            main.post(() -> {
                if (!AdManager.isPremiumUser()) AdManager.loadAdIds();
                if (listener != null) listener.onAppData(result);
            });
        });
    }

    private static String fetch(String url) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        connection.setConnectTimeout(10000);
        connection.setReadTimeout(10000);
        try {
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                throw new IllegalStateException("HTTP " + connection.getResponseCode());
            }
            try (InputStream in = connection.getInputStream()) {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                byte[] buffer = new byte[8192];
                for (int n; (n = in.read(buffer)) > 0; ) out.write(buffer, 0, n);
                return out.toString("UTF-8");
            }
        } finally {
            connection.disconnect();
        }
    }

    static void storeAppData(String response) throws Exception {
        JSONObject root = new JSONObject(response);
        for (Iterator<String> keys = root.keys(); keys.hasNext(); ) {
            String key = keys.next();
            // The premium flag (AdManager.isPremiumUser) is the store's to set, never the config's.
            if (key.equals("is_premium_user")) continue;
            Object value = root.get(key);
            if (value instanceof JSONArray || value instanceof String) {
                AppPrefs.putString(key, value.toString());
            } else if (value instanceof Boolean) {
                AppPrefs.putBoolean(key, (Boolean) value);
            } else if (value instanceof Integer) {
                AppPrefs.putInt(key, (Integer) value);
            } else if (value instanceof Long) {
                AppPrefs.putLong(key, (Long) value);
            }
        }
    }

    /**
     * When the app data names a newer version ("app_version_code") than versionCode, shows the
     * update dialog (layout with an "update_button") and answers true; its button opens the
     * store page. Otherwise starts the consent check and answers false.
     */
    public static void checkAppUpdate(Activity activity, int versionCode, int layoutId, AppUpdateListener listener) {
        if (AppPrefs.getInt("app_version_code", 0) > versionCode) {
            Dialog dialog = new Dialog(activity);
            dialog.setContentView(layoutId);
            dialog.setCancelable(false);
            View update = dialog.findViewById(R.id.update_button);
            if (update != null) update.setOnClickListener(v -> {
                isShowAdWithCallback = true;
                dialog.dismiss();
                try {
                    activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + activity.getPackageName())));
                } catch (Exception e) {
                    Logger.log("AppUpdate", "No store app: " + e);
                }
            });
            dialog.show();
            listener.onResult(true);
            return;
        }
        ConsentInformation consentInfo = UserMessagingPlatform.getConsentInformation(activity);
        consentInfo.requestConsentInfoUpdate(activity, new ConsentRequestParameters.Builder().build(),
                new ConsentInfoListener(activity, consentInfo, null),
                error -> Logger.log("Consent", "Consent info not updated: " + error.getMessage()));
        listener.onResult(false);
    }

    /** After the consent info is updated: loads the consent form when there is one. */
    static void requestConsentInfo(Activity activity, ConsentInformation consentInfo, ConsentListener listener) {
        if (consentInfo.isConsentFormAvailable()) {
            UserMessagingPlatform.loadConsentForm(activity, new ConsentLoadListener(consentInfo, activity, listener),
                    error -> Logger.log("Consent", "Consent form not loaded: " + error.getMessage()));
        }
    }

    /** Shows the loaded consent form when consent is still required. */
    static void showAdIfLoaded(ConsentInformation consentInfo, Activity activity, ConsentListener listener, ConsentForm form) {
        if (consentInfo.getConsentStatus() == ConsentInformation.ConsentStatus.REQUIRED) {
            form.show(activity, new ConsentDismissListener(listener));
        }
    }

    static void checkConsentPurpose(ConsentListener listener, FormError formError) {
        if (formError != null) Logger.log("Consent", "Consent form: " + formError.getMessage());
    }
}
