/*
 * Decides whether and how to show app-open, interstitial, banner, native and rewarded ads, reading
 * its switches from AppPrefs and its ad unit ids from a JSON list that loadAdIds copies into
 * static fields. Each public show method first rejects a null activity, a premium user and a
 * placement switched off by isPlacementShown; most also reject a missing connection. It then
 * either asks CustomAdHelper or BannerAdHelper for an integrated ad and falls back to
 * CustomAdsHelper on failure, or goes straight to CustomAdsHelper when direct custom ads are on.
 * Outcomes go through the fail and notify helpers, which log, call the listener and hide the
 * loading view. AppOpenManager ties app-open display to the process coming to the foreground, and
 * the proxy methods set or clear a WebView proxy override.
 */
package com.jaltanix.customadstimer;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.ProcessLifecycleOwner;

import androidx.webkit.ProxyConfig;
import androidx.webkit.ProxyController;
import androidx.webkit.WebViewFeature;

import com.google.android.gms.ads.AdActivity;
import com.google.gson.Gson;
import com.jaltanix.customadstimer.models.AdTimerIdsModel;
import com.jaltanix.customadstimer.models.AdsShowModel;
import com.jaltanix.customadstimer.models.ServerModel;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import logging.Logger;
import com.cynenix.imagecompressor.Utilities.ConnectivityReceiver;
import utils.ShimmerHelper;

abstract class AdManager {

    /**
     * True while no interstitial cooldown is running. startInterstitialTimer sets it to false, and
     * the timer's onFinish sets it back to true. It starts as true, so nothing blocks before the
     * first timer runs.
     */
    static boolean interstitialTimerDone = true;
    /**
     * Holds only the newest cooldown timer. startInterstitialTimer cancels the previous one before
     * replacing it, so only one timer can flip interstitialTimerDone back to true.
     */
    static CountDownTimer interstitialTimer;
    /**
     * Cooldown length in seconds. loadAdIds sets it from the Interstitial entry or, on develop
     * builds, from AppDataUtils.adOpenCount. It stays 0 until one of those paths runs.
     */
    static int interstitialTimerSeconds;
    /**
     * removeAppOpenAd is read by AppOpenManager.showAppOpenAdIfAllowed. While it is true, every
     * foreground start skips the app-open ad.
     */
    public static boolean disableAppOpenAd, removeAppOpenAd;

    /**
     * Each placement has three id slots, filled by loadAdIds and passed together, in slot order,
     * to the helper that loads the ad. They stay empty strings until a matching entry is parsed,
     * so an early load request receives empty ids.
     */
    static String appOpenAdId1 = "", appOpenAdId2 = "", appOpenAdId3 = "";
    static String interstitialAdId1 = "", interstitialAdId2 = "", interstitialAdId3 = "";
    static String bannerAdId1 = "", bannerAdId2 = "", bannerAdId3 = "";
    static String bannerAfterCallAdId1 = "", bannerAfterCallAdId2 = "", bannerAfterCallAdId3 = "";
    static String bannerGoogleAdId1 = "", bannerGoogleAdId2 = "", bannerGoogleAdId3 = "";
    static String bannerGoogleAfterCallAdId1 = "", bannerGoogleAfterCallAdId2 = "", bannerGoogleAfterCallAdId3 = "";
    static String bannerGoogleAfterCallNewAdId1 = "", bannerGoogleAfterCallNewAdId2 = "", bannerGoogleAfterCallNewAdId3 = "";
    static String bannerGoogleLauncherAdId1 = "", bannerGoogleLauncherAdId2 = "", bannerGoogleLauncherAdId3 = "";
    static String nativeAdId1 = "", nativeAdId2 = "", nativeAdId3 = "";
    static String nativeAfterCallAdId1 = "", nativeAfterCallAdId2 = "", nativeAfterCallAdId3 = "";
    static String nativeLauncherAdId1 = "", nativeLauncherAdId2 = "", nativeLauncherAdId3 = "";
    static String nativeGoogleAfterCallAdId1 = "", nativeGoogleAfterCallAdId2 = "", nativeGoogleAfterCallAdId3 = "";
    static String rewardAdId1 = "", rewardAdId2 = "", rewardAdId3 = "";

    /**
     * Looks up a placement's show switch in the JSON array stored under "show_key_of_ads". A null
     * or empty name, a missing or empty pref, or a name with no entry all return false, so a
     * placement shows only when it is listed explicitly with showAd true.
     */
    public static boolean isPlacementShown(String placementName) {
        if (placementName == null || placementName.isEmpty()) {
            return false;
        }

        String jsonString = AppPrefs.getString("show_key_of_ads", "");

        if (jsonString != null && !jsonString.isEmpty()) {
            // The array is parsed again on every call, so a change to the pref takes effect on the
            // next ad request without a restart.
            AdsShowModel[] modelArray = new Gson().fromJson(jsonString, AdsShowModel[].class);
            if (modelArray != null) {
                for (AdsShowModel model : modelArray) {

                    // Returns on the first entry whose name matches exactly, so a later duplicate
                    // entry for the same placement is never consulted.
                    if (model.getPlacementName().equals(placementName)) {
                        return model.isShowAd();
                    }
                }
            }
        }

        return false;
    }

    /**
     * Returns the raw JSON for custom interstitial, native and banner data, or an empty string
     * when none is stored.
     */
    static String getCustomAdDataJson() {
        return AppPrefs.getString("custom_ad_data_of_interstitial_native_and_banner", "");
    }

    /**
     * These switches default to false, so each custom-ad feature stays off until the pref is
     * written. Each read goes to AppPrefs, so a new value applies on the next call.
     */
    static boolean isShowCustomAppOpenAd() {
        return AppPrefs.getBoolean("show_custom_app_open_ad", false);
    }

    static boolean isSetBounceAnimationToCtaView() {
        return AppPrefs.getBoolean("set_bounce_animation_to_cta_view", false);
    }

    static boolean isShimmerEffectOnCtaView() {
        return AppPrefs.getBoolean("set_shimmer_effect_to_cta_view", false);
    }

    static boolean isShowCustomInterstitialAd() {
        return AppPrefs.getBoolean("show_custom_interstitial_ad", false);
    }

    static boolean isShowCustomBannerAd() {
        return AppPrefs.getBoolean("show_custom_banner_ad", false);
    }

    static boolean isShowCustomNativeAd() {
        return AppPrefs.getBoolean("show_custom_native_ad", false);
    }

    /**
     * Starts the cooldown that interstitialTimerDone reports. The flag drops to false at once, and
     * only the newest timer's onFinish restores it. onTick is empty because only the end of the
     * countdown matters.
     */
    static void startInterstitialTimer() {
        interstitialTimerDone = false;
        Logger.log("CustomInterstitialAd", "InterstitialAd timer start");
        if (interstitialTimer != null) interstitialTimer.cancel();

        // The 1000L forces long arithmetic, so a large seconds value cannot overflow int. For
        // example, 30 seconds becomes 30000 ms, with a tick every 1000 ms. At 0 seconds the
        // countdown is 0 ms and finishes almost at once.
        interstitialTimer = new CountDownTimer(interstitialTimerSeconds * 1000L, 1000) {
            public void onTick(long l) {
            }

            public void onFinish() {
                Logger.log("CustomInterstitialAd", "InterstitialAd timer done");
                interstitialTimerDone = true;
            }
        }.start();
    }

    /**
     * An empty message skips logging, which lets callers report a normal close silently. The
     * listener receives onAdClose for both failure and close, so the caller cannot tell them apart
     * and simply carries on.
     */
    static void failAppOpenAd(AppDataUtils.AdCloseListener listener, String logMessage) {
        if (logMessage != null && !logMessage.isEmpty()) Logger.log("CustomAppOpenAd", logMessage);
        if (listener != null) listener.onAdClose();
    }

    /**
     * Unlike the app-open helper, this reports onAdFailedToLoad rather than a close.
     */
    static void failRewardAd(AppDataUtils.RewardedAdListener listener, String logMessage) {
        if (logMessage != null && !logMessage.isEmpty()) Logger.log("CustomRewardAd", logMessage);
        if (listener != null) listener.onAdFailedToLoad();
    }

    /**
     * The tag parameter lets the RecyclerView variant log under its own tag. The view passed in is
     * the loading view, and setting it to GONE removes it from layout when no ad will appear.
     */
    static void failNativeAd(AppDataUtils.NativeAdListener listener, View view, String tag, String logMessage) {
        if (logMessage != null && !logMessage.isEmpty()) Logger.log(tag, logMessage);
        if (listener != null) listener.onAdFailedToLoad();
        if (view != null) view.setVisibility(View.GONE);
    }

    /**
     * Logs under a fixed banner tag, notifies the listener and then hides the loading view. An
     * empty message skips only the log line.
     */
    static void failBannerAd(AppDataUtils.BannerAdListener listener, View view, String logMessage) {
        if (logMessage != null && !logMessage.isEmpty()) Logger.log("CustomBannerAd", logMessage);
        if (listener != null) listener.onAdFailedToLoad();
        if (view != null) view.setVisibility(View.GONE);
    }

    /**
     * Applies nothing for organic users. Otherwise the shimmer on the button and the animation on
     * its layout are switched independently by their own prefs, and each is skipped when its view
     * is null.
     */
    static void applyCtaEffects(Context context, View btnCta, View layoutBtnCta) {
        if (AdManager.isOrganicUser()) return;

        if (isShimmerEffectOnCtaView() && btnCta != null) {
            ShimmerHelper.applyShimmer(context, btnCta);
        }
        if (isSetBounceAnimationToCtaView() && layoutBtnCta != null) {
            layoutBtnCta.startAnimation(AnimationUtils.loadAnimation(context, AttrIds.themeAttr));
        }
    }

    /**
     * When true, the show methods skip the integrated ad helpers and use CustomAdsHelper directly,
     * and loadAppOpenAd and loadInterstitialAd return without preloading.
     */
    static boolean isShowDirectCustomAds() {
        return AppPrefs.getBoolean("show_direct_custom_ads", false);
    }

    /**
     * Backfill: when an integrated ad fails, a custom ad is tried only if this and the matching
     * per-format custom switch are both true.
     */
    static boolean isShowCustomAdsOnBackFill() {
        return AppPrefs.getBoolean("show_custom_ads_on_back_fill", false);
    }

    /**
     * Read by the interstitial show methods and passed to both helpers together with
     * getLoadingTimeBeforeInterAd.
     */
    static boolean isShowLoaderBeforeInterAd() {
        return AppPrefs.getBoolean("show_loader_before_inter_ad", false);
    }

    /**
     * Preloads an app-open ad through CustomAdHelper. showAppOpenAd calls it after every
     * integrated close or failure, so the next ad is ready for the following foreground start.
     */
    static void loadAppOpenAd(Context context) {
        // Skip if context is null
        if (context == null) {
            Logger.log("CustomAppOpenAd", "AppOpenAd not requested. Context is null");
            return;
        }

        // Skip ad if user is premium
        if (isPremiumUser()) {
            Logger.log("CustomAppOpenAd", "AppOpenAd not requested. Premium User");
            return;
        }

        // Skip ad if no internet connection
        if (!ConnectivityReceiver.isConnected(context)) {
            Logger.log("CustomAppOpenAd", "AppOpenAd not requested. No internet connection");
            return;
        }

        // Skip ad if direct custom ad is enabled
        if (isShowDirectCustomAds()) {
            Logger.log("CustomAppOpenAd", "AppOpenAd not requested. Direct custom ad is true");
            return;
        }

        // Passes the three ids that loadAdIds stored for the "AppOpen" placement type. They are
        // empty strings if no such entry has been parsed yet.
        CustomAdHelper.loadAppOpen(context, appOpenAdId1, appOpenAdId2, appOpenAdId3);
    }

    /**
     * Uses the same guard order as loadAppOpenAd. The interstitial show methods call it after each
     * integrated close or failure, so a fresh ad is requested for the next show.
     */
    static void loadInterstitialAd(Context context) {
        if (context == null) {
            Logger.log("CustomInterstitialAd", "InterstitialAd not requested. Context is null");
            return;
        }

        if (isPremiumUser()) {
            Logger.log("CustomInterstitialAd", "InterstitialAd not requested. Premium User");
            return;
        }

        if (!ConnectivityReceiver.isConnected(context)) {
            Logger.log("CustomInterstitialAd", "InterstitialAd not requested. No internet connection");
            return;
        }

        if (isShowDirectCustomAds()) {
            Logger.log("CustomInterstitialAd", "InterstitialAd not requested. Direct custom ad is true");
            return;
        }

        CustomAdHelper.loadInterstitial(context, interstitialAdId1, interstitialAdId2, interstitialAdId3);
    }

    static boolean isShowCustomWebview() {
        return AppPrefs.getBoolean("show_custom_webview", false);
    }

    /**
     * Defaults to 0 when no count has been stored.
     */
    static int getCustomWebviewShowCount() {
        return AppPrefs.getInt("custom_webview_show_count", 0);
    }

    /**
     * Defaults to 1500 ms when unset. The interstitial show methods pass this value to both the
     * integrated and the custom helper.
     */
    static int getLoadingTimeBeforeInterAd() {
        return AppPrefs.getInt("loading_time_in_milliseconds_before_inter_ad", 1500);
    }

    /**
     * Copies ad unit ids from the "ad_data_ids" JSON array into the static slots, choosing the
     * slots by each entry's placement type. A missing or empty pref leaves every slot unchanged.
     * An unknown type is ignored. When two entries share a type, the later one overwrites the
     * earlier.
     */
    static void loadAdIds() {
        // The null check comes before equals, so a null buildType falls through to the JSON branch
        // instead of throwing here.
        if (AppDataUtils.buildType != null && AppDataUtils.buildType.equals("develop") && AppDataUtils.debugFlag) {
            Logger.log("CustomAds", "Failed all ads. failAllAds flag is true in Init method");
            // In this develop-and-debug case no ids are parsed at all. The slots keep their
            // current values, which are empty on first run, so the helpers receive empty ids. Only
            // the cooldown length is set.
            interstitialTimerSeconds = AppDataUtils.adOpenCount;
        } else {


            String jsonString = AppPrefs.getString("ad_data_ids", "");

            if (jsonString != null && !jsonString.isEmpty()) {
                Logger.log("CustomAds", "Set ad ids");

                // A malformed string makes Gson throw JsonSyntaxException, which is not caught
                // here and propagates to the caller, such as AppOpenManager.onStateChanged.
                AdTimerIdsModel[] adTimerList = new Gson().fromJson(jsonString, AdTimerIdsModel[].class);

                for (AdTimerIdsModel adTimer : adTimerList) {
                    // The switch on a String is case-sensitive and exact, so the server must send,
                    // for example, "Banner_Google_launcher" with a lowercase l. A null placement
                    // type would throw NullPointerException.
                    switch (adTimer.getPlacementType()) {
                        case "AppOpen":
                            appOpenAdId1 = adTimer.getAdId1();
                            appOpenAdId2 = adTimer.getAdId2();
                            appOpenAdId3 = adTimer.getAdId3();
                            break;

                        case "Interstitial":
                            interstitialAdId1 = adTimer.getAdId1();
                            interstitialAdId2 = adTimer.getAdId2();
                            interstitialAdId3 = adTimer.getAdId3();
                            // Chooses the cooldown length: develop builds use adOpenCount, organic
                            // users use getTimer and everyone else uses getTimerNonOrganic. For
                            // example, an organic user with timer 30 gets a 30-second cooldown.
                            // isOrganicUser is read only at this point, so a later change needs
                            // another loadAdIds run.
                            if (AppDataUtils.buildType.equals("develop"))
                                interstitialTimerSeconds = AppDataUtils.adOpenCount;
                            else if (AdManager.isOrganicUser())
                                interstitialTimerSeconds = adTimer.getTimer();
                            else
                                interstitialTimerSeconds = adTimer.getTimerNonOrganic();
                            break;

                        case "Native":
                            nativeAdId1 = adTimer.getAdId1();
                            nativeAdId2 = adTimer.getAdId2();
                            nativeAdId3 = adTimer.getAdId3();
                            break;

                        case "Native_After_Call":
                            nativeAfterCallAdId1 = adTimer.getAdId1();
                            nativeAfterCallAdId2 = adTimer.getAdId2();
                            nativeAfterCallAdId3 = adTimer.getAdId3();
                            break;

                        case "Native_Launcher":
                            nativeLauncherAdId1 = adTimer.getAdId1();
                            nativeLauncherAdId2 = adTimer.getAdId2();
                            nativeLauncherAdId3 = adTimer.getAdId3();
                            break;

                        case "Native_Google_After_Call":
                            // On develop builds this and the other Google placements below put a
                            // fixed id constant in slot 1 and blank slots 2 and 3, ignoring the
                            // server's values.
                            if (AppDataUtils.buildType.equals("develop")) {
                                nativeGoogleAfterCallAdId1 = "ca-app-pub-3940256099942544/2247696110";
                                nativeGoogleAfterCallAdId2 = "";
                                nativeGoogleAfterCallAdId3 = "";
                            } else {
                                nativeGoogleAfterCallAdId1 = adTimer.getAdId1();
                                nativeGoogleAfterCallAdId2 = adTimer.getAdId2();
                                nativeGoogleAfterCallAdId3 = adTimer.getAdId3();
                            }
                            break;

                        case "Banner":
                            bannerAdId1 = adTimer.getAdId1();
                            bannerAdId2 = adTimer.getAdId2();
                            bannerAdId3 = adTimer.getAdId3();
                            break;

                        case "Banner_Google":
                            if (AppDataUtils.buildType.equals("develop")) {
                                bannerGoogleAdId1 = "ca-app-pub-3940256099942544/9214589741";
                                bannerGoogleAdId2 = "";
                                bannerGoogleAdId3 = "";
                            } else {
                                bannerGoogleAdId1 = adTimer.getAdId1();
                                bannerGoogleAdId2 = adTimer.getAdId2();
                                bannerGoogleAdId3 = adTimer.getAdId3();
                            }
                            break;

                        case "Banner_After_Call":
                            bannerAfterCallAdId1 = adTimer.getAdId1();
                            bannerAfterCallAdId2 = adTimer.getAdId2();
                            bannerAfterCallAdId3 = adTimer.getAdId3();
                            break;

                        case "Banner_Google_After_Call":
                            if (AppDataUtils.buildType.equals("develop")) {
                                bannerGoogleAfterCallAdId1 = "ca-app-pub-3940256099942544/9214589741";
                                bannerGoogleAfterCallAdId2 = "";
                                bannerGoogleAfterCallAdId3 = "";
                            } else {
                                bannerGoogleAfterCallAdId1 = adTimer.getAdId1();
                                bannerGoogleAfterCallAdId2 = adTimer.getAdId2();
                                bannerGoogleAfterCallAdId3 = adTimer.getAdId3();
                            }
                            break;

                        case "Banner_Google_After_Call_New":
                            if (AppDataUtils.buildType.equals("develop")) {
                                bannerGoogleAfterCallNewAdId1 = "ca-app-pub-3940256099942544/9214589741";
                                bannerGoogleAfterCallNewAdId2 = "";
                                bannerGoogleAfterCallNewAdId3 = "";
                            } else {
                                bannerGoogleAfterCallNewAdId1 = adTimer.getAdId1();
                                bannerGoogleAfterCallNewAdId2 = adTimer.getAdId2();
                                bannerGoogleAfterCallNewAdId3 = adTimer.getAdId3();
                            }
                            break;

                        case "Banner_Google_launcher":
                            if (AppDataUtils.buildType.equals("develop")) {
                                bannerGoogleLauncherAdId1 = "ca-app-pub-3940256099942544/9214589741";
                                bannerGoogleLauncherAdId2 = "";
                                bannerGoogleLauncherAdId3 = "";
                            } else {
                                bannerGoogleLauncherAdId1 = adTimer.getAdId1();
                                bannerGoogleLauncherAdId2 = adTimer.getAdId2();
                                bannerGoogleLauncherAdId3 = adTimer.getAdId3();
                            }
                            break;
                        // Filled only from this entry. showRewardAd passes these ids straight to
                        // CustomAdHelper.startRewardLoad.
                        case "Reward":
                            rewardAdId1 = adTimer.getAdId1();
                            rewardAdId2 = adTimer.getAdId2();
                            rewardAdId3 = adTimer.getAdId3();
                            break;
                    }
                }
            }
        }
    }

    /**
     * Defaults to true, so a user with no stored value is treated as organic: CTA effects are
     * skipped and loadAdIds picks the organic interstitial timer.
     */
    public static boolean isOrganicUser() {
        return AppPrefs.getBoolean("is_organic_user", true);
    }

    /**
     * Both "not shown" and "closed" end in onAdClose. The caller's continuation therefore runs
     * whether or not an interstitial appeared.
     */
    static void notifyInterstitialClosed(AppDataUtils.AdCloseListener listener, String logMessage) {
        if (logMessage != null && !logMessage.isEmpty()) Logger.log("CustomInterstitialAd", logMessage);
        if (listener != null) listener.onAdClose();
    }

    /**
     * Shows an app-open ad each time the process returns to the foreground. The constructor
     * registers the instance both for activity callbacks and on ProcessLifecycleOwner. Nothing in
     * this class unregisters it, so every setAppOpenAd call adds another live observer.
     */
    static class AppOpenManager implements Application.ActivityLifecycleCallbacks, LifecycleEventObserver {

        Application application;
        /**
         * Simple class names of activities that must not get an app-open ad on foreground. Null
         * means no activity is excluded.
         */
        ArrayList keptActivityNames;
        String placementName;
        /**
         * Set by onActivityStarted and onActivityResumed, and cleared by onActivityDestroyed. It
         * is the activity that showAppOpenAdIfAllowed passes to showAppOpenAd.
         */
        private Activity currentActivity;

        public AppOpenManager(Application application, String placementName, ArrayList keptActivityNames) {
            this.application = application;
            this.keptActivityNames = keptActivityNames;
            this.placementName = placementName;
            this.application.registerActivityLifecycleCallbacks(this);
            // Lifecycle observers added after a state is reached are brought up to it, so an
            // instance created while the app is already running still gets ON_CREATE, which loads
            // the ad ids.
            ProcessLifecycleOwner.get().getLifecycle().addObserver(this);
        }

        /**
         * ON_START, when the process reaches the foreground, triggers a show attempt unless the
         * current activity is excluded. ON_CREATE loads ad ids for non-premium users. Other events
         * are ignored.
         */
        @Override
        public void onStateChanged(LifecycleOwner source, Lifecycle.Event event) {
            if (event.equals(Lifecycle.Event.ON_START)) {
                if (keptActivityNames == null) {
                    showAppOpenAdIfAllowed();
                } else if (currentActivity != null) {
                    // Only the simple class name is compared, without the package. For example,
                    // with keptActivityNames ["SplashActivity"], returning to SplashActivity logs
                    // and skips the ad.
                    String activityName = currentActivity.getClass().getSimpleName();
                    if (keptActivityNames != null && !keptActivityNames.contains(activityName)) {
                        showAppOpenAdIfAllowed();
                    } else {
                        Logger.log("CustomAppOpenAd", "AppOpenAd not show. Current activity is keep from AppOpenAd");
                    }
                } else {
                    Logger.log("CustomAppOpenAd", "AppOpenAd not show. Current activity is null");
                }
            } else if (event.equals(Lifecycle.Event.ON_CREATE)) {
                if (!AdManager.isPremiumUser()) loadAdIds();
            }
        }

        /**
         * Checks a chain of blocking conditions in order, and the first one that holds logs and
         * stops the attempt. These are: any interstitial, rewarded or app-open ad already on
         * screen or being requested, the remove switch, and a pending external intent.
         */
        void showAppOpenAdIfAllowed() {
            if (CustomAdHelper.interstitialShowing) {
                Logger.log("CustomAppOpenAd", "AppOpenAd not show. Interstitial is showing");
            } else if (CustomAdsHelper.isInterstitialShowing) {
                Logger.log("CustomAppOpenAd", "AppOpenAd not show. Interstitial(Custom) is showing");
            } else if (CustomAdHelper.rewardLoading) {
                Logger.log("CustomAppOpenAd", "AppOpenAd not show. RewardedAd is requested");
            } else if (CustomAdHelper.rewardShowing) {
                Logger.log("CustomAppOpenAd", "AppOpenAd not show. RewardedAd is showing");
            } else if (CustomAdHelper.rewardedInterstitialShowing) {
                Logger.log("CustomAppOpenAd", "AppOpenAd not show. RewardedInterstitialAd is showing");
            } else if (AdManager.removeAppOpenAd) {
                Logger.log("CustomAppOpenAd", "AppOpenAd not show. Remove AppOpenAd");
            } else if (AppDataUtils.isExternalIntentOpen) {
                // The external-intent flag is consumed here. The return from that intent skips one
                // ad, and the next foreground start can show one.
                AppDataUtils.isExternalIntentOpen = false;
                Logger.log("CustomAppOpenAd", "AppOpenAd not show. Disable AppOpenAd");
            } else if (CustomAdHelper.appOpenShowing) {
                Logger.log("CustomAppOpenAd", "AppOpenAd not show. AppOpenAd is already showing");
            } else if (CustomAdsHelper.isAppOpenShowing) {
                Logger.log("CustomAppOpenAd", "AppOpenAd not show. CustomAppOpenAd is already showing");
            } else {
                // Passes a null listener, so nothing is notified of the result. currentActivity
                // may be null here when keptActivityNames is null, and showAppOpenAd then rejects
                // it.
                showAppOpenAd(currentActivity, placementName, null);
            }
        }

        @Override
        public void onActivityCreated(Activity activity, Bundle bundle) {

        }

        @Override
        public void onActivityStarted(Activity activity) {
            // Updated on both start and resume, so it tracks the most recent foreground activity.
            currentActivity = activity;
        }

        @Override
        public void onActivityResumed(Activity activity) {
            currentActivity = activity;
        }

        @Override
        public void onActivityStopped(Activity activity) {

        }

        @Override
        public void onActivityPaused(Activity activity) {

        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {

        }

        @Override
        public void onActivityDestroyed(Activity activity) {
            // Cleared whenever any activity is destroyed, not only the held one. The next started
            // or resumed activity sets it again.
            currentActivity = null;
        }
    }

    /**
     * Logs every activity lifecycle callback under one tag. On pause it also stops the banner
     * retry and the auto-refresh, so banners do not keep reloading behind a screen that is no
     * longer shown.
     */
    static class ActivityLifecycleLogger implements Application.ActivityLifecycleCallbacks {

        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            Logger.log("ActivityLifecycle", activity.getLocalClassName() + " - onActivityCreated");
        }

        @Override
        public void onActivityStarted(Activity activity) {
            Logger.log("ActivityLifecycle", activity.getLocalClassName() + " - onActivityStarted");
        }

        @Override
        public void onActivityResumed(Activity activity) {
            Logger.log("ActivityLifecycle", activity.getLocalClassName() + " - onActivityResumed");
        }

        @Override
        public void onActivityPaused(Activity activity) {
            // A pause caused by Google's full-screen AdActivity leaves the banner retry and
            // refresh running, because the app's own activity comes back when the ad closes.
            if (activity instanceof AdActivity) {
                Logger.log("ActivityLifecycle", "AdActivity");
            } else {
                CustomAdHelper.cancelBannerRetry();
                BannerAdHelper.cancelAutoRefresh();
            }

            Logger.log("ActivityLifecycle", activity.getLocalClassName() + " - onActivityPaused");
        }

        @Override
        public void onActivityStopped(Activity activity) {
            Logger.log("ActivityLifecycle", activity.getLocalClassName() + " - onActivityStopped");
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            Logger.log("ActivityLifecycle", activity.getLocalClassName() + " - onActivitySaveInstanceState");
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
            Logger.log("ActivityLifecycle", activity.getLocalClassName() + " - onActivityDestroyed");
        }
    }


    /**
     * Stored in prefs. Every load and show method reads isPremiumUser on each call, so the change
     * applies to the next request. AppOpenManager also stops loading ids on ON_CREATE.
     */
    public static void setPremiumUser(boolean isPremiumUser) {
        AppPrefs.putBoolean("is_premium_user", isPremiumUser);
    }

    public static boolean isPremiumUser() {
        return AppPrefs.getBoolean("is_premium_user", false);
    }

    /**
     * These getters return the stored string, or an empty string when the key was never written.
     */
    public static String getUserName() {
        return AppPrefs.getString("user_name", "");
    }

    public static String getPassword() {
        return AppPrefs.getString("password", "");
    }

    public static String getStoreDomain() {
        return AppPrefs.getString("store_domain", "");
    }

    public static String getStoreApiKey() {
        return AppPrefs.getString("store_api_key", "");
    }

    static String getStoreId() {
        return AppPrefs.getString("store_id", "");
    }

    /**
     * configureProxy uses this value as its proxy rule, and an empty value makes it do nothing.
     */
    static String getServerUrl() {
        return AppPrefs.getString("server_url", "");
    }

    public static String getPrivacyPolicy() {
        return AppPrefs.getString("privacy_policy", "");
    }

    public static String getTermsAndConditions() {
        return AppPrefs.getString("terms_and_conditions", "");
    }

    public static String getAppId() {
        return AppPrefs.getString("app_id", "");
    }

    /**
     * Creates an AppOpenManager without keeping a reference to it. The lifecycle registrations
     * made in its constructor keep it reachable and active. A null application only logs.
     */
    public static void setAppOpenAd(Application application, String placementName, int displayOrientation, ArrayList keptActivityNames) {
        if (application != null) {
            Logger.log("CustomAds", "Set AppOpenAd New");
            new AppOpenManager(application, placementName, keptActivityNames);
        } else
            Logger.log("CustomAppOpenAd", "AppOpenAd not set. Activity is null");
    }

    /**
     * Rejects a null activity, a premium user, a pending external intent and a switched-off
     * placement, in that order. Unlike the other show methods it makes no connectivity check.
     * After an integrated path starts, results are reported with a null listener, so the caller's
     * listener hears only the early rejections and the final else.
     */
    public static void showAppOpenAd(Activity activity, String placementName, AppDataUtils.AdCloseListener listener) {
        // The placement lookup runs before the guards, so the pref is parsed even for requests
        // that are rejected.
        boolean isShowAd = AdManager.isPlacementShown(placementName);
        if (activity == null) {
            failAppOpenAd(listener, "AppOpenAd not show. Activity is null");
            return;
        }

        if (isPremiumUser()) {
            failAppOpenAd(listener, "AppOpenAd not show. Premium User");
            return;
        }

        if (AppDataUtils.isExternalIntentOpen) {
            // Consumes the flag just as showAppOpenAdIfAllowed does, so one external return
            // suppresses exactly one app-open ad.
            AppDataUtils.isExternalIntentOpen = false;
            failAppOpenAd(listener, "AppOpenAd not show. Disable AppOpenAd");
            return;
        }

        if (!isShowAd) {
            failAppOpenAd(listener, "AppOpenAd not show. AdPlacementName is null/empty or ShowAd flag is false");
            return;
        }

        if (!isShowDirectCustomAds()) {
            CustomAdHelper.showAppOpen(activity, AppDataUtils.adLoadInterval, new AppDataUtils.AdEventListener() {
                @Override
                public void onAdFailedToLoad() {
                    // Backfill needs both switches: the global backfill flag and the app-open
                    // custom flag. Every branch ends with loadAppOpenAd, so a fresh integrated ad
                    // is requested whatever happened.
                    if (isShowCustomAdsOnBackFill()) {
                        if (isShowCustomAppOpenAd()) {
                            // Backfill case → Check setting

                            CustomAdsHelper.showAppOpenAd(activity, new AppDataUtils.AdEventListener() {
                                @Override
                                public void onAdFailedToLoad() {

                                    failAppOpenAd(null, "");
                                    loadAppOpenAd(activity);
                                }

                                @Override
                                public void onAdClose() {
                                    failAppOpenAd(null, "");
                                    loadAppOpenAd(activity);
                                }
                            });

                        } else {

                            failAppOpenAd(null, "AppOpenAd(Custom) not show. ShowCustomAppOpenAd flag is false");
                            loadAppOpenAd(activity);
                        }
                    } else {
                        failAppOpenAd(null, "AppOpenAd(Custom) not show. showCustomAdsOnBackFill flag is false");
                        loadAppOpenAd(activity);

                    }
                }

                @Override
                public void onAdClose() {

                    failAppOpenAd(null, "");
                    loadAppOpenAd(activity);
                }
            });
        } else if (isShowCustomAppOpenAd()) {

            CustomAdsHelper.showAppOpenAd(activity, new AppDataUtils.AdEventListener() {
                @Override
                public void onAdFailedToLoad() {
                    failAppOpenAd(null, "");
                }

                @Override
                public void onAdClose() {
                    failAppOpenAd(null, "");
                }
            });
        } else {
            failAppOpenAd(listener, "AppOpenAd(Custom) not show. ShowCustomAppOpenAd flag is false");
        }
    }

    /**
     * Routes by size: BANNER goes to CustomAdHelper with the Banner ids, and any other size goes
     * to BannerAdHelper with the Banner_Google ids. On success the listener is notified and the
     * loading view is hidden. On any final failure the loading view is hidden as well.
     */
    public static void showBannerAd(Activity activity, ViewGroup adContainer, View loadingView, String placementName, AppDataUtils.BannerSize bannerSize, AppDataUtils.BannerAdListener listener) {
        boolean isShowAd = AdManager.isPlacementShown(placementName);
        if (activity == null) {
            failBannerAd(listener, loadingView, "BannerAd not requested. Activity is null");
            return;
        }

        if (isPremiumUser()) {
            failBannerAd(listener, loadingView, "BannerAd not requested. Premium User");
            return;
        }
        if (!ConnectivityReceiver.isConnected(activity)) {
            failBannerAd(listener, loadingView, "BannerAd not requested. No internet connection");
            return;
        }
        if (adContainer == null) {
            failBannerAd(listener, loadingView, "BannerAd not requested. AdContainer is null");
            return;
        }
        if (!isShowAd) {
            failBannerAd(listener, loadingView, "BannerAd not requested. AdPlacement name is null/empty or ShowAd flag is false");
            return;
        }

        if (!isShowDirectCustomAds()) {
            if (bannerSize == AppDataUtils.BannerSize.BANNER) {
                CustomAdHelper.loadBanner(activity, adContainer, loadingView, bannerAdId1, bannerAdId2, bannerAdId3, bannerSize, new AppDataUtils.BannerAdListener() {
                    @Override
                    public void onAdFailedToLoad() {
                        // The custom fallback runs only when both backfill and the custom banner
                        // switch are on. Otherwise the failure is reported with a log naming the
                        // switch that was off.
                        if (isShowCustomAdsOnBackFill()) {
                            if (isShowCustomBannerAd()) {
                                CustomAdsHelper.showBannerAd(activity, adContainer, bannerSize, new CustomAdsHelper.AdLoadListener() {
                                    @Override
                                    public void onAdFailedToLoad() {
                                        failBannerAd(listener, loadingView, "");
                                    }

                                    @Override
                                    public void onAdLoaded() {
                                        if (listener != null) listener.onAdLoaded();
                                        if (loadingView != null) loadingView.setVisibility(View.GONE);
                                    }
                                });
                            } else {

                                failBannerAd(listener, loadingView, "BannerAd(Custom) not show. ShowCustomBannerAd flag is false");
                            }
                        } else {
                            failBannerAd(listener, loadingView, "BannerAd(Custom) not show. ShowCustomAdsOnBackFill flag is false");
                        }
                    }

                    @Override
                    public void onAdLoaded() {
                        if (listener != null) listener.onAdLoaded();
                        if (loadingView != null) loadingView.setVisibility(View.GONE);
                    }
                });
            } else {
                // Non-BANNER sizes use the Banner_Google ids, which are fixed values on develop
                // builds because of loadAdIds.
                BannerAdHelper.loadBanner(activity, adContainer, loadingView, bannerGoogleAdId1, bannerGoogleAdId2, bannerGoogleAdId3, bannerSize, new AppDataUtils.BannerAdListener() {
                    @Override
                    public void onAdFailedToLoad() {
                        if (isShowCustomAdsOnBackFill()) {
                            if (isShowCustomBannerAd()) {
                                CustomAdsHelper.showBannerAd(activity, adContainer, bannerSize, new CustomAdsHelper.AdLoadListener() {
                                    @Override
                                    public void onAdFailedToLoad() {
                                        failBannerAd(listener, loadingView, "");
                                    }

                                    @Override
                                    public void onAdLoaded() {
                                        if (listener != null) listener.onAdLoaded();
                                        if (loadingView != null) loadingView.setVisibility(View.GONE);
                                    }
                                });
                            } else {
                                failBannerAd(listener, loadingView, "BannerAd(Custom) not show. ShowCustomBannerAd flag is false");
                            }
                        } else {
                            failBannerAd(listener, loadingView, "BannerAd(Custom) not show. ShowCustomAdsOnBackFill flag is false");
                        }
                    }

                    @Override
                    public void onAdLoaded() {
                        if (listener != null) listener.onAdLoaded();
                        if (loadingView != null) loadingView.setVisibility(View.GONE);
                    }
                });
            }
        } else if (isShowCustomBannerAd()) {
            CustomAdsHelper.showBannerAd(activity, adContainer, bannerSize, new CustomAdsHelper.AdLoadListener() {
                @Override
                public void onAdFailedToLoad() {
                    failBannerAd(listener, loadingView, "");
                }

                @Override
                public void onAdLoaded() {
                    if (listener != null) listener.onAdLoaded();
                    if (loadingView != null) loadingView.setVisibility(View.GONE);
                }
            });
        } else {
            failBannerAd(listener, loadingView, "BannerAd(Custom) not show. ShowCustomBannerAd flag is false");
        }
    }

    /**
     * Same guards and fallback pattern as showBannerAd, with a single integrated path using the
     * Native ids and the caller's layoutType. The loading view is not given to
     * CustomAdHelper.loadNative; it is hidden here on load or on failure.
     */
    public static void showNativeAd(Activity activity, ViewGroup adContainer, View loadingView, String placementName, int layoutType, AppDataUtils.NativeAdListener listener) {
        boolean isShowAd = AdManager.isPlacementShown(placementName);
        if (activity == null) {
            failNativeAd(listener, loadingView, "CustomNativeAd", "NativeAd not requested. Activity is null");
            return;
        }

        if (isPremiumUser()) {
            failNativeAd(listener, loadingView, "CustomNativeAd", "NativeAd not requested. Premium User");
            return;
        }

        if (!ConnectivityReceiver.isConnected(activity)) {
            failNativeAd(listener, loadingView, "CustomNativeAd", "NativeAd not requested. No internet connection");
            return;
        }

        if (adContainer == null) {
            failNativeAd(listener, loadingView, "CustomNativeAd", "NativeAd not requested. AdContainer is null");
            return;
        }

        if (!isShowAd) {
            failNativeAd(listener, loadingView, "CustomNativeAd", "NativeAd not requested. AdPlacementName is null/empty ShowAd flag is false");
            return;
        }

        if (!isShowDirectCustomAds()) {

            // The wrapping listener means the caller's listener fires only once, after either the
            // integrated ad or its custom fallback has settled.
            CustomAdHelper.loadNative(activity, adContainer, nativeAdId1, nativeAdId2, nativeAdId3, layoutType, new AppDataUtils.NativeAdListener() {
                @Override
                public void onAdFailedToLoad() {
                    if (isShowCustomAdsOnBackFill()) {
                        if (isShowCustomNativeAd()) {
                            CustomAdsHelper.showNativeAd(activity, layoutType, adContainer, new CustomAdsHelper.AdLoadListener() {
                                @Override
                                public void onAdFailedToLoad() {
                                    failNativeAd(listener, loadingView, "CustomNativeAd", "");
                                }

                                @Override
                                public void onAdLoaded() {
                                    if (listener != null) listener.onAdLoaded();
                                    if (loadingView != null) loadingView.setVisibility(View.GONE);
                                }
                            });
                        } else {
                            failNativeAd(listener, loadingView, "CustomNativeAd", "NativeAd(Custom) not show. ShowCustomNativeAd flag is false");
                        }
                    } else {
                        failNativeAd(listener, loadingView, "CustomNativeAd", "NativeAd(Custom) not show. ShowCustomAdsOnBackFill flag is false");
                    }

                }

                @Override
                public void onAdLoaded() {
                    if (listener != null) listener.onAdLoaded();
                    if (loadingView != null) loadingView.setVisibility(View.GONE);
                }
            });
        } else if (isShowCustomNativeAd()) {
            CustomAdsHelper.showNativeAd(activity, layoutType, adContainer, new CustomAdsHelper.AdLoadListener() {
                @Override
                public void onAdFailedToLoad() {
                    failNativeAd(listener, loadingView, "CustomNativeAd", "");
                }

                @Override
                public void onAdLoaded() {
                    if (listener != null) listener.onAdLoaded();
                    if (loadingView != null) loadingView.setVisibility(View.GONE);
                }
            });
        } else {
            failNativeAd(listener, loadingView, "CustomNativeAd", "NativeAd(Custom) not show. ShowCustomNativeAd flag is false");
        }
    }

    /**
     * Variant for a RecyclerView feed. The item list and minimumBeforeLoad go to
     * CustomAdHelper.loadNativeRecycler together with the loading view. The custom fallback still
     * renders one native ad into adContainer and ignores the list.
     */
    public static void showNativeAdRecyclerView(Activity activity, ViewGroup adContainer, View loadingView, String placementName, int layoutType, List nativeDataItemList, int minimumBeforeLoad, AppDataUtils.NativeAdListener listener) {

        boolean isShowAd = AdManager.isPlacementShown(placementName);

        if (activity == null) {
            failNativeAd(listener, loadingView, "CustomNativeAd(Recyclerview)", "NativeAd(RecyclerView) not requested. Activity is null");
            return;
        }

        if (isPremiumUser()) {
            failNativeAd(listener, loadingView, "CustomNativeAd(Recyclerview)", "NativeAd(RecyclerView) not requested. Premium User");
            return;
        }

        if (!ConnectivityReceiver.isConnected(activity)) {
            failNativeAd(listener, loadingView, "CustomNativeAd(Recyclerview)", "NativeAd(RecyclerView) not requested. No internet connection");
            return;
        }

        if (adContainer == null) {
            failNativeAd(listener, loadingView, "CustomNativeAd(Recyclerview)", "NativeAd(RecyclerView) not requested. AdContainer is null");
            return;
        }

        if (!isShowAd) {
            failNativeAd(listener, loadingView, "CustomNativeAd(Recyclerview)", "NativeAd(RecyclerView) not requested. AdPlacement name is null/empty or ShowAd flag is false");
            return;
        }

        if (!isShowDirectCustomAds()) {
            CustomAdHelper.loadNativeRecycler(activity, adContainer, loadingView, nativeAdId1, nativeAdId2, nativeAdId3, layoutType, nativeDataItemList, minimumBeforeLoad, new AppDataUtils.NativeAdListener() {
                @Override
                public void onAdFailedToLoad() {
                    if (isShowCustomAdsOnBackFill()) {
                        if (isShowCustomNativeAd()) {
                            CustomAdsHelper.showNativeAd(activity, layoutType, adContainer, new CustomAdsHelper.AdLoadListener() {
                                @Override
                                public void onAdFailedToLoad() {
                                    failNativeAd(listener, loadingView, "CustomNativeAd(Recyclerview)", "");
                                }

                                @Override
                                public void onAdLoaded() {
                                    if (listener != null) listener.onAdLoaded();
                                    if (loadingView != null) loadingView.setVisibility(View.GONE);
                                }
                            });
                        } else {
                            failNativeAd(listener, loadingView, "CustomNativeAd(Recyclerview)", "NativeAd(Custom) not show. ShowCustomNativeAd flag is false");
                        }
                    } else {
                        failNativeAd(listener, loadingView, "CustomNativeAd(Recyclerview)", "NativeAd(Custom) not show. ShowCustomAdsOnBackFill flag is false");
                    }
                }

                @Override
                public void onAdLoaded() {
                    if (listener != null) listener.onAdLoaded();
                    if (loadingView != null) loadingView.setVisibility(View.GONE);
                }
            });
        } else if (isShowCustomNativeAd()) {
            CustomAdsHelper.showNativeAd(activity, layoutType, adContainer, new CustomAdsHelper.AdLoadListener() {
                @Override
                public void onAdFailedToLoad() {
                    failNativeAd(listener, loadingView, "CustomNativeAd(Recyclerview)", "");
                }

                @Override
                public void onAdLoaded() {
                    if (listener != null) listener.onAdLoaded();
                    if (loadingView != null) loadingView.setVisibility(View.GONE);
                }
            });
        } else {
            failNativeAd(listener, loadingView, "CustomNativeAd(Recyclerview)", "NativeAd(Custom) not show. ShowCustomNativeAd flag is false");
        }
    }

    /**
     * Same routing as showBannerAd, but through the auto-refresh loaders, with rfSecond passed as
     * the refresh interval. BANNER uses CustomAdHelper.loadBannerWithRefresh and other sizes use
     * BannerAdHelper.loadAutoRefreshBanner. The custom fallback is a plain one-time custom banner.
     */
    public static void showBannerAdWithIndex(Activity activity, ViewGroup adContainer, View loadingView, String placementName, AppDataUtils.BannerSize bannerSize, int rfSecond, AppDataUtils.BannerAdListener listener) {
        boolean isShowAd = AdManager.isPlacementShown(placementName);

        if (activity == null) {
            failBannerAd(listener, loadingView, "BannerAd not requested. Activity is null");
            return;
        }
        if (isPremiumUser()) {
            failBannerAd(listener, loadingView, "BannerAd not requested. Premium User");
            return;
        }
        if (!ConnectivityReceiver.isConnected(activity)) {
            failBannerAd(listener, loadingView, "BannerAd not requested. No internet connection");
            return;
        }
        if (adContainer == null) {
            failBannerAd(listener, loadingView, "BannerAd not requested. AdContainer is null");
            return;
        }
        if (!isShowAd) {
            failBannerAd(listener, loadingView, "BannerAd not requested. AdPlacement name is null/empty or ShowAd flag is false");
            return;
        }

        if (!isShowDirectCustomAds()) {
            if (bannerSize == AppDataUtils.BannerSize.BANNER) {
                CustomAdHelper.loadBannerWithRefresh(activity, adContainer, loadingView, bannerAdId1, bannerAdId2, bannerAdId3, bannerSize, rfSecond, new AppDataUtils.BannerAdListener() {
                    @Override
                    public void onAdFailedToLoad() {
                        if (isShowCustomAdsOnBackFill()) {
                            if (isShowCustomBannerAd()) {
                                CustomAdsHelper.showBannerAd(activity, adContainer, bannerSize, new CustomAdsHelper.AdLoadListener() {
                                    @Override
                                    public void onAdFailedToLoad() {
                                        failBannerAd(listener, loadingView, "");
                                    }

                                    @Override
                                    public void onAdLoaded() {
                                        if (listener != null) listener.onAdLoaded();
                                        if (loadingView != null) loadingView.setVisibility(View.GONE);
                                    }
                                });
                            } else {

                                failBannerAd(listener, loadingView, "BannerAd(Custom) not show. ShowCustomBannerAd flag is false");
                            }
                        } else {
                            failBannerAd(listener, loadingView, "BannerAd(Custom) not show. ShowCustomAdsOnBackFill flag is false");
                        }
                    }

                    @Override
                    public void onAdLoaded() {
                        if (listener != null) listener.onAdLoaded();
                        if (loadingView != null) loadingView.setVisibility(View.GONE);
                    }
                });
            } else {
                BannerAdHelper.loadAutoRefreshBanner(activity, adContainer, loadingView, bannerGoogleAdId1, bannerGoogleAdId2, bannerGoogleAdId3, bannerSize, rfSecond, new AppDataUtils.BannerAdListener() {
                    @Override
                    public void onAdFailedToLoad() {
                        if (isShowCustomAdsOnBackFill()) {
                            if (isShowCustomBannerAd()) {
                                CustomAdsHelper.showBannerAd(activity, adContainer, bannerSize, new CustomAdsHelper.AdLoadListener() {
                                    @Override
                                    public void onAdFailedToLoad() {
                                        failBannerAd(listener, loadingView, "");
                                    }

                                    @Override
                                    public void onAdLoaded() {
                                        if (listener != null) listener.onAdLoaded();
                                        if (loadingView != null) loadingView.setVisibility(View.GONE);
                                    }
                                });
                            } else {
                                failBannerAd(listener, loadingView, "BannerAd(Custom) not show. ShowCustomBannerAd flag is false");
                            }
                        } else {
                            failBannerAd(listener, loadingView, "BannerAd(Custom) not show. ShowCustomAdsOnBackFill flag is false");
                        }
                    }

                    @Override
                    public void onAdLoaded() {
                        if (listener != null) listener.onAdLoaded();
                        if (loadingView != null) loadingView.setVisibility(View.GONE);
                    }
                });
            }
        } else if (isShowCustomBannerAd()) {
            CustomAdsHelper.showBannerAd(activity, adContainer, bannerSize, new CustomAdsHelper.AdLoadListener() {
                @Override
                public void onAdFailedToLoad() {
                    failBannerAd(listener, loadingView, "");
                }

                @Override
                public void onAdLoaded() {
                    if (listener != null) listener.onAdLoaded();
                    if (loadingView != null) loadingView.setVisibility(View.GONE);
                }
            });
        } else {
            failBannerAd(listener, loadingView, "BannerAd(Custom) not show. ShowCustomBannerAd flag is false");
        }
    }

    /**
     * The caller's listener fires when the ad closes, or immediately when it is not shown. The
     * integrated onAdLoaded is ignored, and each integrated close or failure also preloads the
     * next interstitial. The direct custom path reports through closeInterstitialAfterAd and does
     * not preload.
     */
    public static void showInterstitialAd(Activity activity, String placementName, AppDataUtils.AdCloseListener listener) {
        boolean isShowAd = AdManager.isPlacementShown(placementName);
        // The loader switch and duration are read once here and handed to whichever helper ends up
        // showing the ad.
        boolean isShowLoader = AdManager.isShowLoaderBeforeInterAd();
        int loaderInMilliSeconds = AdManager.getLoadingTimeBeforeInterAd();

        if (activity == null) {
            notifyInterstitialClosed(listener, "InterstitialAd is not show. Activity is null");
            return;
        }

        if (isPremiumUser()) {
            notifyInterstitialClosed(listener, "InterstitialAd is not show. Premium User");
            return;
        }

        if (!ConnectivityReceiver.isConnected(activity)) {
            notifyInterstitialClosed(listener, "InterstitialAd is not show. No internet connection");
            return;
        }

        if (!isShowAd) {
            notifyInterstitialClosed(listener, "InterstitialAd is not show. AdPlacementName is null/empty or ShowAd flag is false");
            return;
        }

        if (!isShowDirectCustomAds()) {
            // Show Integrated ad
            CustomAdHelper.showInterstitial(activity, isShowLoader, AppDataUtils.adLoadInterval, loaderInMilliSeconds, new AppDataUtils.FullScreenAdListener() {
                @Override
                public void onAdLoaded() {

                }

                @Override
                public void onAdFailedToLoad() {
                    if (isShowCustomAdsOnBackFill()) {
                        if (isShowCustomInterstitialAd()) {
                            // Takes the loader time before adLoadInterval, the reverse of the
                            // order CustomAdHelper.showInterstitial uses. The lambda runs when the
                            // custom ad finishes, and only then is the caller notified and a new
                            // integrated ad requested.
                            CustomAdsHelper.showInterstitialAdDelayed(activity, isShowLoader, loaderInMilliSeconds, AppDataUtils.adLoadInterval, () -> {

                                notifyInterstitialClosed(listener, "");
                                loadInterstitialAd(activity);
                            });

                        } else {
                            notifyInterstitialClosed(listener, "InterstitialAd(Custom) not show. ShowCustomInterstitialAd flag is false");
                            loadInterstitialAd(activity);
                        }
                    } else {
                        notifyInterstitialClosed(listener, "InterstitialAd(Custom) not show. ShowCustomAdsOnBackFill flag is false");
                        loadInterstitialAd(activity);
                    }
                }

                @Override
                public void onAdClose() {
                    notifyInterstitialClosed(listener, "");
                    loadInterstitialAd(activity);
                }
            });
        } else if (isShowCustomInterstitialAd()) {
            //Show Direct Custom Ad
            CustomAdsHelper.showInterstitialAdDelayed(activity, isShowLoader, loaderInMilliSeconds, AppDataUtils.adLoadInterval, () -> {
                closeInterstitialAfterAd(listener);
            });
        } else {
            notifyInterstitialClosed(listener, "InterstitialAd(Custom) not show. ShowCustomInterstitialAd flag is false");
        }
    }


    /**
     * Differs from showInterstitialAd in the integrated path. The caller's listener fires on
     * onAdLoaded, as soon as the integrated ad is ready, and onAdClose only preloads the next ad.
     * Failure and direct custom behaviour are the same as in showInterstitialAd.
     */
    public static void showInterstitialAdWithLoader(Activity activity, String placementName, AppDataUtils.AdCloseListener listener) {
        boolean isShowAd = AdManager.isPlacementShown(placementName);
        boolean isShowLoader = AdManager.isShowLoaderBeforeInterAd();
        int loaderInMilliSeconds = AdManager.getLoadingTimeBeforeInterAd();

        if (activity == null) {
            notifyInterstitialClosed(listener, "InterstitialAd is not show. Activity is null");
            return;
        }

        if (isPremiumUser()) {
            notifyInterstitialClosed(listener, "InterstitialAd is not show. Premium User");
            return;
        }

        if (!ConnectivityReceiver.isConnected(activity)) {
            notifyInterstitialClosed(listener, "InterstitialAd is not show. No internet connection");
            return;
        }

        if (!isShowAd) {
            notifyInterstitialClosed(listener, "InterstitialAd is not show. AdPlacementName is null/empty or ShowAd flag is false");
            return;
        }

        if (!isShowDirectCustomAds()) {
            // Show Integrated ad
            CustomAdHelper.showInterstitial(activity, isShowLoader, AppDataUtils.adLoadInterval, loaderInMilliSeconds, new AppDataUtils.FullScreenAdListener() {
                @Override
                public void onAdLoaded() {
                    notifyInterstitialClosed(listener, "");
                }

                @Override
                public void onAdFailedToLoad() {
                    if (isShowCustomAdsOnBackFill()) {
                        if (isShowCustomInterstitialAd()) {
                            CustomAdsHelper.showInterstitialAdDelayed(activity, isShowLoader, loaderInMilliSeconds, AppDataUtils.adLoadInterval, () -> {

                                notifyInterstitialClosed(listener, "");
                                loadInterstitialAd(activity);
                            });

                        } else {
                            notifyInterstitialClosed(listener, "InterstitialAd(Custom) not show. ShowCustomInterstitialAd flag is false");
                            loadInterstitialAd(activity);
                        }
                    } else {
                        notifyInterstitialClosed(listener, "InterstitialAd(Custom) not show. ShowCustomAdsOnBackFill flag is false");
                        loadInterstitialAd(activity);
                    }
                }

                @Override
                public void onAdClose() {
                    loadInterstitialAd(activity);
                }
            });
        } else if (isShowCustomInterstitialAd()) {
            //Show Direct Custom Ad
            CustomAdsHelper.showInterstitialAdDelayed(activity, isShowLoader, loaderInMilliSeconds, AppDataUtils.adLoadInterval, () -> {
                closeInterstitialAfterLoader(listener);
            });
        } else {
            notifyInterstitialClosed(listener, "InterstitialAd(Custom) not show. ShowCustomInterstitialAd flag is false");
        }
    }


    /**
     * Both close wrappers forward to notifyInterstitialClosed with no log message.
     */
    private static void closeInterstitialAfterAd(AppDataUtils.AdCloseListener listener) {
        notifyInterstitialClosed(listener, "");
    }

    private static void closeInterstitialAfterLoader(AppDataUtils.AdCloseListener listener) {
        notifyInterstitialClosed(listener, "");
    }

    /**
     * Integrated interstitial only. A failed load is reported as closed without any custom
     * fallback, and when direct custom ads are on nothing is shown.
     */
    public static void showInterstitialAdWithoutCustom(Activity activity, String placementName, AppDataUtils.AdCloseListener listener) {
        boolean isShowAd = AdManager.isPlacementShown(placementName);
        boolean isShowLoader = AdManager.isShowLoaderBeforeInterAd();
        int loaderInMilliSeconds = AdManager.getLoadingTimeBeforeInterAd();

        if (activity == null) {
            notifyInterstitialClosed(listener, "InterstitialAd is not show. Activity is null");
            return;
        }

        if (isPremiumUser()) {
            notifyInterstitialClosed(listener, "InterstitialAd is not show. Premium User");
            return;
        }

        if (!ConnectivityReceiver.isConnected(activity)) {
            notifyInterstitialClosed(listener, "InterstitialAd is not show. No internet connection");
            return;
        }

        if (!isShowAd) {
            notifyInterstitialClosed(listener, "InterstitialAd is not show. AdPlacementName is null/empty or ShowAd flag is false");
            return;
        }

        if (!isShowDirectCustomAds()) {
            // Show Integrated ad
            CustomAdHelper.showInterstitial(activity, isShowLoader, AppDataUtils.adLoadInterval, loaderInMilliSeconds, new AppDataUtils.FullScreenAdListener() {
                @Override
                public void onAdLoaded() {

                }

                @Override
                public void onAdFailedToLoad() {
                    notifyInterstitialClosed(listener, "InterstitialAd(Custom) not show. Function is for Without Custom Ad");
                    loadInterstitialAd(activity);
                }

                @Override
                public void onAdClose() {
                    notifyInterstitialClosed(listener, "");
                    loadInterstitialAd(activity);
                }
            });
        } else {
            notifyInterstitialClosed(listener, "InterstitialAd is not show. ShowDirectCustomAds flag is true");
        }
    }

    /**
     * Has no custom or backfill path. After the guards, the caller's listener goes straight to
     * CustomAdHelper.startRewardLoad with the Reward ids, so every later callback comes from that
     * helper.
     */
    public static void showRewardAd(Activity activity, String placementName, AppDataUtils.RewardedAdListener listener) {
        boolean isShowAd = AdManager.isPlacementShown(placementName);
        if (activity == null) {
            failRewardAd(listener, "RewardAd not requested. Activity is null");
            return;
        }
        if (isPremiumUser()) {
            failRewardAd(listener, "RewardAd not requested. Premium User");
            return;
        }
        if (!ConnectivityReceiver.isConnected(activity)) {
            failRewardAd(listener, "RewardAd not requested. No internet connection");
            return;
        }
        if (!isShowAd) {
            failRewardAd(listener, "RewardAd not requested. AdPlacement name is null/empty or ShowAd flag is false");
            return;
        }

        CustomAdHelper.startRewardLoad(activity, rewardAdId1, rewardAdId2, rewardAdId3, listener);
    }

    /**
     * Defaults to 0 seconds when unset.
     */
    public static int getWaitTimeInSecond() {
        return AppPrefs.getInt("wait_time_in_second", 0);
    }

    /**
     * Parses the response as a JSON array of ServerModel and returns one element chosen uniformly
     * at random, or null. Null or empty input returns null before parsing. Every parse or
     * selection failure is caught and also returns null.
     */
    public static ServerModel pickRandomServer(String response) {
        if (response == null || response.isEmpty()) {
            Logger.log("", "Response is empty");
            return null;
        }
        try {
            // Parse as array
            ServerModel[] servers = new Gson().fromJson(response, ServerModel[].class);
            Random random = new Random();

            // Random index
            int randomIndex = random.nextInt(servers.length);

            // Selected server
            return servers[randomIndex];
        } catch (Exception e) {
            Logger.log("", "");

            return null;
        }
    }

    /**
     * Removes any WebView proxy override when the platform's WebView supports PROXY_OVERRIDE, and
     * otherwise returns without doing anything. The completion callback runs on a new
     * single-thread executor and does nothing.
     */
    public static void startProxyService() {
        if (!WebViewFeature.isFeatureSupported("PROXY_OVERRIDE"))
            return;

        ExecutorService executorService = Executors.newSingleThreadExecutor();
        ProxyController.getInstance()
                .clearProxyOverride(
                        executorService
                        , AdManager::noopProxyAction
                );
    }

    private static void noopProxyAction() {
    }

    /**
     * Routes WebView traffic through the stored server URL, with a direct connection added as the
     * next rule after the proxy. An empty URL returns before anything is built. The config is
     * built first, but it is applied only when PROXY_OVERRIDE is supported.
     */
    public static void configureProxy() {
        if (getServerUrl().isEmpty()) return;

        ProxyConfig proxyOverrideConfig = new ProxyConfig.Builder().addProxyRule(getServerUrl()).addDirect().build();
        if (!WebViewFeature.isFeatureSupported("PROXY_OVERRIDE"))
            return;

        // runOnProxyThread is the executor for the completion callback, and onProxyFailed is the
        // completion listener that setProxyOverride will run through it.
        ProxyController.getInstance()
                .setProxyOverride(
                        proxyOverrideConfig,
                        AdManager::runOnProxyThread,
                        AdManager::onProxyFailed
                );
    }

    private static void runOnProxyThread(Runnable callback) {
    }

    private static void onProxyFailed() {
    }
}
