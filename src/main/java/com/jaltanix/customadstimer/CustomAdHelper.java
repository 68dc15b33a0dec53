/*
 * Loads and shows ads of one ad SDK in five formats (app-open, interstitial, banner, native,
 * rewarded), plus native ads that fill a slot in a list, keeping all state in static fields shared
 * across the process. Each load method picks one of three placement ids by that format's
 * RetryStage and requests it. A failure or an empty id moves the stage on and makes the method
 * call itself again. After the third id the stage wraps back to FIRST, and the caller's listener
 * is told for formats that take one. App-open and interstitial loads are gated by loadable flags
 * that only a shown ad resets, and their show methods route close, fail and not-ready outcomes to
 * a callback kept in a static field. Impressions and clicks go to AnalyticsLogger, with a Bundle
 * of network, format, placement, revenue and currency when ad info is present.
 */
package com.jaltanix.customadstimer;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.VideoView;

import com.thinkup.banner.api.TUBannerExListener;
import com.thinkup.banner.api.TUBannerView;
import com.thinkup.core.api.AdError;
import com.thinkup.core.api.TUAdInfo;
import com.thinkup.core.api.TUNetworkConfirmInfo;
import com.thinkup.interstitial.api.TUInterstitial;
import com.thinkup.interstitial.api.TUInterstitialExListener;
import com.thinkup.nativead.api.NativeAd;
import com.thinkup.nativead.api.TUNative;
import com.thinkup.nativead.api.TUNativeAdView;
import com.thinkup.nativead.api.TUNativeDislikeListener;
import com.thinkup.nativead.api.TUNativeEventListener;
import com.thinkup.nativead.api.TUNativeImageView;
import com.thinkup.nativead.api.TUNativeMaterial;
import com.thinkup.nativead.api.TUNativeNetworkListener;
import com.thinkup.nativead.api.TUNativePrepareExInfo;
import com.thinkup.nativead.api.TUNativePrepareInfo;
import com.thinkup.rewardvideo.api.TURewardVideoAd;
import com.thinkup.rewardvideo.api.TURewardVideoExListener;
import com.thinkup.splashad.api.TUSplashAd;
import com.thinkup.splashad.api.TUSplashAdExtraInfo;
import com.thinkup.splashad.api.TUSplashAdListener;
import com.thinkup.splashad.api.TUSplashExListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.compat.CutoutModeHelper;
import logging.Logger;
import com.cynenix.imagecompressor.Utilities.ConnectivityReceiver;

/**
 * The class has only static members, so every caller shares one set of loaded ad objects, retry
 * stages, flags and callbacks, and a later call overwrites what an earlier one stored.
 */
abstract class CustomAdHelper {
    static boolean nativeAdsEnabled = true;
    /**
     * Stage for loadNativeRecycler only, kept apart from nativeRetryStage, but shared by every
     * list slot. Two slots loading at once advance the same stage.
     */
    static RetryStage recyclerRetryStage = RetryStage.FIRST;

    /**
     * Chain: request the id for appOpenRetryStage; on failure or an empty id, advance the stage
     * and recurse, at most three attempts per chain. The loaded TUSplashAd is kept in
     * appOpenSplashAd for showAppOpen. Nothing is reported to a caller on final failure; only a
     * log line and the "app_open_fail" events remain.
     */
    static void loadAppOpen(Context context, String firstAdId, String secondAdId, String thirdAdId) {
        if (context != null && !AdManager.isPremiumUser() && ConnectivityReceiver.isConnected(context)) {
            // appOpenLoadable is false from the moment a request is made until an ad is shown, so
            // repeated calls while an ad is loading or waiting to be shown are refused here.
            if (appOpenLoadable) {
                // Example: appOpenRetryStage is SECOND after the first id failed, so secondAdId is
                // requested even though the caller passes all three ids again.
                String adId = switch (appOpenRetryStage) {
                    case FIRST -> firstAdId;
                    case SECOND -> secondAdId;
                    case THIRD -> thirdAdId;
                };
                // A null or empty id is treated like a load failure and skipped by the else branch
                // below, without any SDK call.
                if (adId != null && !adId.isEmpty()) {
                    TUSplashExListener splashAdListener = new TUSplashExListener() {
                        @Override
                        public void onAdLoaded(boolean isTimeout) {
                            Logger.log("CustomAppOpenAd", "AppOpenAd is loaded. Ad id - " + adId + " Ad number - " + appOpenRetryStage.name());
                            logEvent(context, "app_open_load");
                            // Stays false after a successful load, so no second request replaces
                            // the ready ad in appOpenSplashAd. Only onAdShow sets it back to true.
                            appOpenLoadable = false;
                        }

                        @Override
                        public void onNoAdError(AdError adError) {
                            Logger.log("CustomAppOpenAd", "AppOpenAd is failed to load. Error - " + adError + " Ad id - " + adId + " Ad number - " + appOpenRetryStage.name());
                            logEvent(context, "app_open_fail");
                            // Must be true again before the recursive call below, or the loadable
                            // gate of loadAppOpen would refuse the retry.
                            appOpenLoadable = true;
                            // Example: the first id fails, so the stage becomes SECOND and
                            // secondAdId is requested. If that fails too, THIRD and thirdAdId. A
                            // third failure sets FIRST and stops, so the next caller starts from
                            // firstAdId.
                            switch (appOpenRetryStage) {
                                case FIRST:
                                    appOpenRetryStage = RetryStage.SECOND;
                                    loadAppOpen(context, firstAdId, secondAdId, thirdAdId);
                                    break;
                                case SECOND:
                                    appOpenRetryStage = RetryStage.THIRD;
                                    loadAppOpen(context, firstAdId, secondAdId, thirdAdId);
                                    break;
                                case THIRD:
                                    appOpenRetryStage = RetryStage.FIRST;
                                    break;
                            }
                        }

                        @Override
                        public void onAdLoadTimeout() {
                        }

                        @Override
                        public void onDeeplinkCallback(TUAdInfo tuAdInfo, boolean b) {

                        }

                        @Override
                        public void onDownloadConfirm(Context context, TUAdInfo tuAdInfo, TUNetworkConfirmInfo tuNetworkConfirmInfo) {

                        }

                        @Override
                        public void onAdShow(TUAdInfo tuAdInfo) {
                            Logger.log("CustomAppOpenAd", "AppOpenAd is show. Ad id - " + adId + " Ad number - " + appOpenRetryStage.name());

                            // Only set here and in the show listener of showAppOpen; cleared on
                            // dismiss. Other code reads it to know a full-screen app-open ad is
                            // up.
                            appOpenShowing = true;
                            CustomAdHelper.logAdEvent(context, "app_open_show", tuAdInfo);
                            CustomAdHelper.trackAdImpression(context, tuAdInfo);

                            // The shown ad is used up, so the stage goes back to FIRST and loading
                            // is allowed again; the next loadAppOpen call requests a fresh ad from
                            // firstAdId.
                            appOpenRetryStage = RetryStage.FIRST;
                            appOpenLoadable = true;
                        }

                        @Override
                        public void onAdDismiss(TUAdInfo tuAdInfo, TUSplashAdExtraInfo tuSplashAdExtraInfo) {
                            Logger.log("CustomAppOpenAd", "AppOpenAd Close.");
                            CustomAdHelper.logEvent(context, "app_open_close");

                            appOpenShowing = false;
                            // Forwards to appOpenCallback, which is the listener stored by the
                            // latest showAppOpen call, not one passed to this method.
                            CustomAdHelper.closeAppOpen();
                        }

                        @Override
                        public void onAdClick(TUAdInfo tuAdInfo) {
                            trackAdClick(context);
                            CustomAdHelper.logEvent(context, "app_open_click");
                        }
                    };
                    // Set before loadAd so a call arriving while this request is still in flight
                    // is refused by the gate. The new TUSplashAd replaces any earlier one in
                    // appOpenSplashAd.
                    appOpenLoadable = false;
                    appOpenSplashAd = new TUSplashAd(context, adId, splashAdListener);
                    appOpenSplashAd.loadAd();
                    Logger.log("CustomAppOpenAd", "AppOpenAd requested.");
                    logEvent(context, "app_open_request");
                } else {
                    Logger.log("CustomAppOpenAd", "AppOpenAd not requested, Placement id is null or Empty. Ad number - " + appOpenRetryStage.name());
                    // Reset to true so the recursive call with the next stage passes the gate. The
                    // stage walk is the same as in onNoAdError.
                    appOpenLoadable = true;
                    switch (appOpenRetryStage) {
                        case FIRST:
                            appOpenRetryStage = RetryStage.SECOND;
                            loadAppOpen(context, firstAdId, secondAdId, thirdAdId);
                            break;
                        case SECOND:
                            appOpenRetryStage = RetryStage.THIRD;
                            loadAppOpen(context, firstAdId, secondAdId, thirdAdId);
                            break;
                        case THIRD:
                            appOpenRetryStage = RetryStage.FIRST;
                            break;
                    }
                }
            } else {
                // Reached while a request is pending or a loaded ad has not been shown yet.
                Logger.log("CustomAppOpenAd", "AppOpenAd is not load again. It load after loaded ad is show.");
            }
        } else {
            // Premium users, no connectivity and a null context all end here with only a log line;
            // no callback is told.
            Logger.log("CustomInterstitialAd", "AppOpen not requested. Either Premium User or no internet connection or activity is null");
        }
    }

    /**
     * Same three-stage chain as loadAppOpen, storing the TUInterstitial in interstitialAd for
     * showInterstitial. A failed final stage only logs and wraps the stage to FIRST; no listener
     * is called.
     */
    static void loadInterstitial(Context context, String firstAdId, String secondAdId, String thirdAdId) {
        if (context != null && !AdManager.isPremiumUser() && ConnectivityReceiver.isConnected(context)) {
            if (interstitialLoadable) {
                // Cleared up front, before the id is even checked, so a concurrent call is refused
                // at once. The empty-id branch sets it back to true before recursing.
                interstitialLoadable = false;
                String adId = switch (interstitialRetryStage) {
                    case FIRST -> firstAdId;
                    case SECOND -> secondAdId;
                    case THIRD -> thirdAdId;
                };
                if (adId != null && !adId.isEmpty()) {
                    // Replaces any earlier interstitialAd, ready or not, so showInterstitial
                    // always acts on the most recent request.
                    interstitialAd = new TUInterstitial(context, adId);
                    TUInterstitialExListener interstitialListener = new TUInterstitialExListener() {
                        @Override
                        public void onInterstitialAdLoadFail(AdError adError) {
                            Logger.log("CustomInterstitialAd", "InterstitialAd is failed to load. Error - " + adError + " Ad id - " + adId + " Ad number - " + interstitialRetryStage.name());
                            logEvent(context, "interstitial_fail");
                            // Set back to true first so the recursive retry below is not refused
                            // by the interstitialLoadable gate.
                            interstitialLoadable = true;

                            // Example: ids "a", "", "c" with "a" failing. The stage goes to
                            // SECOND, the empty second id moves it to THIRD without a request,
                            // then "c" is requested. If "c" fails, the stage returns to FIRST and
                            // the chain ends.
                            switch (interstitialRetryStage) {
                                case FIRST:
                                    interstitialRetryStage = RetryStage.SECOND;
                                    loadInterstitial(context, firstAdId, secondAdId, thirdAdId);
                                    break;
                                case SECOND:
                                    interstitialRetryStage = RetryStage.THIRD;
                                    loadInterstitial(context, firstAdId, secondAdId, thirdAdId);
                                    break;
                                case THIRD:
                                    interstitialRetryStage = RetryStage.FIRST;
                                    break;
                            }
                        }

                        @Override
                        public void onInterstitialAdLoaded() {
                            Logger.log("CustomInterstitialAd", "InterstitialAd is loaded. Ad id - " + adId + " Ad number - " + interstitialRetryStage.name());
                            logEvent(context, "interstitial_load");
                            // A ready ad keeps loading blocked until it has been shown, so it is
                            // not replaced by a new request.
                            interstitialLoadable = false;
                        }

                        @Override
                        public void onInterstitialAdVideoStart(TUAdInfo tuAdInfo) {
                        }

                        @Override
                        public void onInterstitialAdShow(TUAdInfo tuAdInfo) {
                            Logger.log("CustomInterstitialAd", "InterstitialAd is show. Ad id - " + adId + " Ad number - " + interstitialRetryStage.name());

                            CustomAdHelper.logAdEvent(context, "interstitial_show", tuAdInfo);
                            CustomAdHelper.trackAdImpression(context, tuAdInfo);

                            // On show, loading is reopened and the stage reset, so a caller can
                            // preload the next interstitial while this one is on screen.
                            interstitialLoadable = true;
                            interstitialRetryStage = RetryStage.FIRST;
                            interstitialShowing = true;
                            // The ad is up: a caller that goes on while it shows is told now.
                            if (interstitialCallback != null) interstitialCallback.onAdLoaded();
                        }

                        @Override
                        public void onInterstitialAdVideoError(AdError adError) {
                        }

                        @Override
                        public void onInterstitialAdClose(TUAdInfo tuAdInfo) {
                            CustomAdHelper.logEvent(context, "interstitial_close");
                            Logger.log("CustomInterstitialAd", "InterstitialAd is Close.");
                            interstitialShowing = false;
                            // Forwards onAdClose to interstitialCallback, the listener stored by
                            // the latest showInterstitial call.
                            CustomAdHelper.closeInterstitial();
                        }

                        @Override
                        public void onInterstitialAdVideoEnd(TUAdInfo tuAdInfo) {
                        }

                        @Override
                        public void onInterstitialAdClicked(TUAdInfo tuAdInfo) {
                            CustomAdHelper.trackAdClick(context);
                            CustomAdHelper.logEvent(context, "interstitial_click");
                        }

                        @Override
                        public void onDeeplinkCallback(TUAdInfo tuAdInfo, boolean b) {

                        }

                        @Override
                        public void onDownloadConfirm(Context context, TUAdInfo tuAdInfo, TUNetworkConfirmInfo tuNetworkConfirmInfo) {

                        }
                    };
                    // The listener is attached before load() so that the load callbacks above
                    // reach it.
                    interstitialAd.setAdListener(interstitialListener);
                    interstitialAd.load();
                    Logger.log("CustomInterstitialAd", "InterstitialAd requested.");
                    logEvent(context, "interstitial_request");
                } else {
                    Logger.log("CustomInterstitialAd", "InterstitialAd not requested, Placement id is null or Empty. Ad number - " + interstitialRetryStage.name());
                    // Restored before recursing so the retry passes the interstitialLoadable gate;
                    // the stage advance mirrors onInterstitialAdLoadFail.
                    interstitialLoadable = true;
                    switch (interstitialRetryStage) {
                        case FIRST:
                            interstitialRetryStage = RetryStage.SECOND;
                            loadInterstitial(context, firstAdId, secondAdId, thirdAdId);
                            break;
                        case SECOND:
                            interstitialRetryStage = RetryStage.THIRD;
                            loadInterstitial(context, firstAdId, secondAdId, thirdAdId);
                            break;
                        case THIRD:
                            interstitialRetryStage = RetryStage.FIRST;
                            break;
                    }
                }
            } else {
                // Reached while a request is pending or a loaded interstitial has not yet been
                // shown.
                Logger.log("CustomInterstitialAd", "InterstitialAd is not load again. It load after loaded ad is show.");
            }
        } else {
            Logger.log("CustomInterstitialAd", "InterstitialAd not requested. Either Premium User or no internet connection or activity is null");
        }
    }

    // Selects which of the three placement ids is tried; a failure moves on to the next one.
    enum RetryStage {FIRST, SECOND, THIRD}

    /**
     * Set by each showInterstitial call, including when the ad is not ready, and read by the
     * listeners of both loadInterstitial and showInterstitial. The latest caller gets show, close
     * and fail events.
     */
    static AppDataUtils.FullScreenAdListener interstitialCallback = null;
    /**
     * Set by showAppOpen and read through closeAppOpen when an app-open ad is dismissed.
     */
    static AppDataUtils.AdEventListener appOpenCallback = null;
    static TUInterstitial interstitialAd = null;
    static TUSplashAd appOpenSplashAd = null;
    /**
     * The latest single native request; each loadNative call replaces it.
     */
    static TUNative nativeAd = null;
    /**
     * The latest list-slot native request; each loadNativeRecycler request replaces it.
     */
    static TUNative recyclerNativeAd = null;
    static TUNative expressNativeAd = null;
    static TUNative secondaryNativeAd = null;
    /**
     * Set for each reward request and set to null by onRewardTimeout. The load callback checks it
     * for null before notifying or showing.
     */
    static TURewardVideoAd rewardVideoAd = null;
    static NativeAd nativeAdResult = null;
    static NativeAd expressNativeAdResult = null;

    static boolean interstitialReady = false;
    /**
     * True between onInterstitialAdShow and onInterstitialAdClose in either interstitial listener.
     */
    static boolean interstitialShowing = false;
    /**
     * Gate for loadInterstitial: false while a request is in flight or a loaded ad waits to be
     * shown.
     */
    static boolean interstitialLoadable = true;
    static boolean interstitialRequested = false;
    /**
     * Gate for loadAppOpen with the same rule as interstitialLoadable.
     */
    static boolean appOpenLoadable = true;
    /**
     * True between the app-open ad's show and dismiss callbacks.
     */
    static boolean appOpenShowing = false;
    private static int adCounter = 0;
    /**
     * True from reward play start until the rewarded ad is closed.
     */
    static boolean rewardShowing = false;
    /** Read by AdManager.AppOpenManager; no rewarded-interstitial format is loaded here, so it stays false. */
    static boolean rewardedInterstitialShowing = false;
    static boolean rewardEnabled = true;
    /**
     * True from load() until the ad is shown, fails or times out.
     */
    static boolean rewardLoading = false;
    /**
     * Set by the SDK's onReward and read on close to choose onReward(true) or onReward(false);
     * cleared only after it was true.
     */
    static boolean rewardEarned = false;
    static boolean bannerEnabled = true;
    static boolean bannerLoading = false;
    /**
     * The pending 30-second timeout of the latest reward request and the main-thread handler it is
     * posted on. Kept so the next request or a load result can remove it.
     */
    static Runnable rewardTimeoutTask = null;
    static Handler rewardHandler = null;
    /**
     * One stage per format, each advanced only by its own load method. A stage is left at SECOND
     * or THIRD until a load, show, impression or final failure resets it, so the next call resumes
     * with that id.
     */
    static RetryStage interstitialRetryStage = RetryStage.FIRST;
    static RetryStage appOpenRetryStage = RetryStage.FIRST;
    static RetryStage bannerRetryStage = RetryStage.FIRST;
    static RetryStage nativeRetryStage = RetryStage.FIRST;
    static RetryStage expressRetryStage = RetryStage.FIRST;
    static RetryStage rewardRetryStage = RetryStage.FIRST;
    /**
     * The pending banner retry of loadBannerWithRefresh and its main-thread handler, cleared by
     * cancelBannerRetry.
     */
    static Runnable bannerRetryTask = null;
    static Handler bannerHandler = null;
    static TUInterstitial preloadedInterstitial = null;
    static RetryStage interstitialSpareStage = RetryStage.FIRST;
    static RetryStage appOpenSpareStage = RetryStage.FIRST;
    static RetryStage nativeSpareStage = RetryStage.FIRST;
    static RetryStage rewardSpareStage = RetryStage.FIRST;

    /**
     * Null-safe forwarder; every native failure path in this class goes through it.
     */
    static void notifyNativeFailed(AppDataUtils.NativeAdListener nativeCallback) {
        if (nativeCallback != null) {
            nativeCallback.onAdFailedToLoad();
        }
    }

    /**
     * Null-safe forwarder used by the close, not-shown and exception paths of the interstitial.
     */
    private static void notifyInterstitialClosed() {
        if (interstitialCallback != null) {
            interstitialCallback.onAdClose();
        }
    }

    private static void notifyAppOpenClosed() {
        if (appOpenCallback != null) {
            appOpenCallback.onAdClose();
        }
    }

    /**
     * Used when no interstitial is ready: the caller receives onShowCustomAd instead of a failure
     * or close.
     */
    private static void notifyInterstitialNotReady() {
        if (interstitialCallback != null) {
            interstitialCallback.onShowCustomAd();
        }
    }

    /**
     * Reports a click to AnalyticsLogger as a debug tag and a startup event named "AdClick". The
     * ad info is not used.
     */
    static void trackAdClick(Context context) {
        AnalyticsLogger.logDebug("hhzqy6");
        AnalyticsLogger.logStartup(context, "AdClick");

    }

    /**
     * Always logs the "AdImpression" startup event. With ad info it also logs "ad_impression" with
     * the network, format, placement and revenue bundle, and the revenue itself under
     * "network_ad_impression" with the ad's format.
     */
    static void trackAdImpression(Context context, TUAdInfo tuAdInfo) {
        AnalyticsLogger.logDebug("lx1hhn");
        AnalyticsLogger.logStartup(context, "AdImpression");

        if (tuAdInfo != null) {
            Bundle bundle = buildAdBundle(tuAdInfo);
            AnalyticsLogger.logEvent(context, "ad_impression", bundle);
        }
        // A separate null check with the same condition, so revenue is logged only when ad info is
        // present.
        if (tuAdInfo != null) {
            AnalyticsLogger.logAdRevenue(context, "network_ad_impression", tuAdInfo.getFormat(), tuAdInfo);
        }
    }

    /**
     * With ad info the event carries the bundle from buildAdBundle; without it the event is logged
     * with an empty parameter name and value.
     */
    static void logAdEvent(Context context, String eventName, TUAdInfo tuAdInfo) {
        if (tuAdInfo != null) {
            Bundle bundle = buildAdBundle(tuAdInfo);
            AnalyticsLogger.logEvent(context, eventName, bundle);
        } else {
            AnalyticsLogger.logEventWithParam(context, eventName, "", "");
        }
    }

    /**
     * Plain event without ad details, logged with an empty parameter name and value.
     */
    static void logEvent(Context context, String eventName) {
        AnalyticsLogger.logEventWithParam(context, eventName, "", "");
    }

    /**
     * Shows the ad that loadAppOpen stored, over a full-screen dialog built from layoutId. If no
     * ready ad exists, adEventListener.onShowCustomAd is called instead. After showing, the close
     * event reaches adEventListener through appOpenCallback and closeAppOpen.
     */
    static void showAppOpen(Activity activity, int layoutId, AppDataUtils.AdEventListener adEventListener) {
        // Stored before any check, so a later dismiss from either app-open listener reaches this
        // caller's listener.
        appOpenCallback = adEventListener;
        if (activity != null) {
            if (appOpenSplashAd != null && appOpenSplashAd.isAdReady()) {
                try {
                    if (!activity.isFinishing()) {
                        // A black, title-less full-screen dialog with the caller's layout is shown
                        // behind the ad. It cannot be cancelled with the back key and is dismissed
                        // only in onAdDismiss below.
                        Dialog mDialog = new Dialog(activity, android.R.style.Theme_Black_NoTitleBar);
                        mDialog.setContentView(layoutId);
                        mDialog.setCancelable(false);
                        // Checked again just before show(), because showing a dialog for a
                        // finishing or destroyed activity makes the window manager throw.
                        if (!activity.isFinishing() && !activity.isDestroyed() && !mDialog.isShowing()) {
                            mDialog.show();
                        }
                        // Replaces the listener set in loadAppOpen, so this one repeats that
                        // listener's show and dismiss bookkeeping. It also uses the activity
                        // rather than the load context for analytics.
                        TUSplashAdListener mListener = new TUSplashAdListener() {
                            @Override
                            public void onAdLoaded(boolean b) {
                            }

                            @Override
                            public void onAdLoadTimeout() {
                            }

                            @Override
                            public void onNoAdError(AdError adError) {
                            }

                            @Override
                            public void onAdShow(TUAdInfo tuAdInfo) {
                                Logger.log("CustomAppOpenAd", "AppOpenAd is show. Ad number - " + appOpenRetryStage.name());

                                appOpenShowing = true;
                                CustomAdHelper.logAdEvent(activity, "app_open_show", tuAdInfo);
                                CustomAdHelper.trackAdImpression(activity, tuAdInfo);

                                appOpenRetryStage = RetryStage.FIRST;
                                appOpenLoadable = true;
                            }

                            @Override
                            public void onAdClick(TUAdInfo tuAdInfo) {
                                trackAdClick(activity);
                                CustomAdHelper.logEvent(activity, "app_open_click");
                            }

                            @Override
                            public void onAdDismiss(TUAdInfo tuAdInfo, TUSplashAdExtraInfo tuSplashAdExtraInfo) {
                                Logger.log("CustomAppOpenAd", "AppOpenAd Close.");
                                CustomAdHelper.logEvent(activity, "app_open_close");

                                appOpenShowing = false;
                                CustomAdHelper.closeAppOpen();
                                // The activity may have finished while the ad was up, so the
                                // dialog is dismissed only if both are still live. Any exception
                                // is caught and logged.
                                if (!activity.isFinishing() && !activity.isDestroyed() && mDialog.isShowing()) {
                                    try {
                                        mDialog.dismiss();
                                    } catch (Exception e) {
                                        Logger.log("", "");
                                    }
                                }
                            }
                        };
                        appOpenSplashAd.setAdListener(mListener);
                        // A new container is made for each call and handed to the SDK's show
                        // method; it is not added to the activity's layout here.
                        ViewGroup mContainer = new LinearLayout(activity);
                        appOpenSplashAd.show(activity, mContainer);
                    }
                } catch (Exception e) {
                    Logger.log("", "");
                }
            } else {
                // Not ready covers both no loaded ad and an ad that the SDK reports as not ready.
                Logger.log("CustomAppOpenAd", "AppOpenAd is not show (Not Ready). Showing Custom AppOpenAd...");
                if (adEventListener != null) {
                    adEventListener.onShowCustomAd();
                }
            }
        } else {
            Logger.log("CustomAppOpenAd", "AppOpenAd is not show. Activity is null");
        }
    }

    /**
     * Shows the interstitial that loadInterstitial stored, only when AdManager reports its timer
     * done. With useCustomDialog a full-screen dialog from customDialogId appears first and the ad
     * follows after dismissDelayMs. Otherwise the ad is shown at once. Not-ready, timer-running,
     * null-activity and exception outcomes go to callback as described below.
     */
    static void showInterstitial(Activity activity, boolean useCustomDialog, int customDialogId, int dismissDelayMs, AppDataUtils.FullScreenAdListener callback) {
        // Stored first so every outcome of this call, including the later show and close events of
        // the load listener, reaches this callback.
        interstitialCallback = callback;
        if (activity != null) {
            if (interstitialAd != null && interstitialAd.isAdReady()) {
                // Gap between interstitials: while AdManager's timer runs, the ad stays loaded and
                // the caller gets onAdFailedToShow then onAdClose.
                if (AdManager.interstitialTimerDone) {
                    try {
                        if (useCustomDialog) {
                            // In this branch the listener set by loadInterstitial stays attached,
                            // so its show and close handlers report this ad.
                            Dialog mDialog = new Dialog(activity, android.R.style.Theme_Black_NoTitleBar);
                            mDialog.setContentView(customDialogId);
                            if (mDialog.getWindow() != null) {
                                // Short-edges cutout mode (API 28 and later) lets the dialog
                                // extend into the display cutout area.
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                                    CutoutModeHelper.setLayoutInDisplayCutoutMode(mDialog.getWindow().getAttributes(), WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES);
                                }
                                mDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                                // Hides status and navigation bars in sticky immersive mode so the
                                // dialog covers the whole screen before the ad appears.
                                mDialog.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_FULLSCREEN);
                            }
                            mDialog.setCancelable(false);
                            if (!activity.isFinishing() && !activity.isDestroyed() && !mDialog.isShowing()) {
                                mDialog.show();
                            }
                            // new Handler() binds to the calling thread's Looper, so this path
                            // must run on a thread with one, normally the main thread. Example:
                            // dismissDelayMs 1500 shows the ad at 1.5 s and dismisses the dialog
                            // at 2.0 s.
                            Handler mHandler = new Handler();
                            mHandler.postDelayed(() -> {
                                showInterstitialThenDismiss(activity, mDialog);
                            }, dismissDelayMs);
                        } else {
                            // Replaces the load listener so analytics use the activity. The show
                            // and close bookkeeping matches the load listener.
                            TUInterstitialExListener adListener = new TUInterstitialExListener() {
                                @Override
                                public void onDeeplinkCallback(TUAdInfo tuAdInfo, boolean b) {

                                }

                                @Override
                                public void onDownloadConfirm(Context context, TUAdInfo tuAdInfo, TUNetworkConfirmInfo tuNetworkConfirmInfo) {

                                }

                                @Override
                                public void onInterstitialAdLoaded() {

                                }

                                @Override
                                public void onInterstitialAdLoadFail(AdError adError) {

                                }

                                @Override
                                public void onInterstitialAdClicked(TUAdInfo tuAdInfo) {
                                    trackAdClick(activity);
                                    CustomAdHelper.logEvent(activity, "interstitial_click");
                                }

                                @Override
                                public void onInterstitialAdShow(TUAdInfo tuAdInfo) {
                                    Logger.log("CustomInterstitialAd", "InterstitialAd is show. Ad number - " + interstitialRetryStage.name());

                                    CustomAdHelper.logAdEvent(activity, "interstitial_show", tuAdInfo);
                                    CustomAdHelper.trackAdImpression(activity, tuAdInfo);

                                    interstitialLoadable = true;
                                    interstitialRetryStage = RetryStage.FIRST;
                                    interstitialShowing = true;
                                    if (interstitialCallback != null) interstitialCallback.onAdLoaded();
                                }

                                @Override
                                public void onInterstitialAdClose(TUAdInfo tuAdInfo) {
                                    Logger.log("CustomInterstitialAd", "InterstitialAd is close.");
                                    CustomAdHelper.logEvent(activity, "interstitial_close");

                                    interstitialShowing = false;
                                    CustomAdHelper.closeInterstitial();
                                }

                                @Override
                                public void onInterstitialAdVideoStart(TUAdInfo tuAdInfo) {

                                }

                                @Override
                                public void onInterstitialAdVideoEnd(TUAdInfo tuAdInfo) {

                                }

                                @Override
                                public void onInterstitialAdVideoError(AdError adError) {

                                }
                            };
                            interstitialAd.setAdListener(adListener);
                            interstitialAd.show(activity);
                            // Started right after show() so the next showInterstitial call is held
                            // back until AdManager reports the timer done.
                            AdManager.startInterstitialTimer();
                        }
                    } catch (Exception e) {
                        notifyInterstitialFailed();
                        notifyInterstitialClosed();
                    }
                } else {
                    Logger.log("CustomInterstitialAd", "InterstitialAd is not show. Timer is running");
                    notifyInterstitialFailed();
                    notifyInterstitialClosed();
                }
            } else {
                // No ad or one not ready: only onShowCustomAd is sent, with no failure or close
                // callback.
                Logger.log("CustomInterstitialAd", "InterstitialAd is not show (Not Ready). Showing Custom InterstitialAd...");
                notifyInterstitialNotReady();
            }
        } else {
            // A null activity is reported as fail then close, the same pair as the timer case.
            Logger.log("CustomInterstitialAd", "InterstitialAd is not show. Activity is null");
            notifyInterstitialFailed();
            notifyInterstitialClosed();
        }
    }

    /**
     * Removes a pending banner retry. Handler and task are cleared only when both are set.
     */
    static void cancelBannerRetry() {
        if (bannerHandler != null && bannerRetryTask != null) {
            bannerHandler.removeCallbacks(bannerRetryTask);
            bannerHandler = null;
            bannerRetryTask = null;
        }
    }

    /**
     * Public entry points to the private notify helpers, so the close and fail events can be
     * raised from outside the SDK listeners.
     */
    static void closeInterstitial() {
        notifyInterstitialClosed();
    }

    static void failInterstitial() {
        notifyInterstitialFailed();
    }

    static void closeAppOpen() {
        notifyAppOpenClosed();
    }

    private static void notifyInterstitialFailed() {
        if (interstitialCallback != null) {
            interstitialCallback.onAdFailedToShow();
        }
    }

    static void notifyBannerFailed(AppDataUtils.BannerAdListener bannerListener) {
        if (bannerListener != null) {
            bannerListener.onAdFailedToLoad();
        }
    }

    /**
     * Fills a self-rendered native layout from the ad material. Each slot that has content is set,
     * registered on prepareInfo and usually added to the click list; each slot without content is
     * hidden with GONE. Slots missing from the layout are skipped. The caller then passes
     * prepareInfo to NativeAd.prepare.
     */
    static void bindNativeMaterial(Context context, TUNativeMaterial nativeMaterial, View view, TUNativePrepareInfo prepareInfo) {
        // Filling follows the code below: the priceView id gets the title, ctaButton the
        // description, bodyView the call-to-action text, headlineView frames the icon, mediaView
        // frames the media, nativeAdView gets the sponsor, and advertiserView the ad-choice image.
        TextView mPriceView = view.findViewById(ViewIds.priceView);
        TextView mCtaView = view.findViewById(ViewIds.ctaButton);
        TextView mDescView = view.findViewById(ViewIds.bodyView);
        View mStoreView = view.findViewById(ViewIds.storeView);
        TextView mAdFromView = view.findViewById(ViewIds.nativeAdView);
        FrameLayout mIconFrame = view.findViewById(ViewIds.headlineView);
        FrameLayout mMediaFrame = view.findViewById(ViewIds.mediaView);
        TUNativeImageView mAdChoiceImage = view.findViewById(ViewIds.advertiserView);

        // Every view added here is handed to setClickViewList at the end. The sponsor and
        // ad-choice views are not added.
        List<View> clickableViews = new ArrayList<>();
        String title = nativeMaterial.getTitle();
        String description = nativeMaterial.getDescriptionText();
        String cta = nativeMaterial.getCallToActionText();
        String sponsor = nativeMaterial.getAdFrom();

        View iconView = nativeMaterial.getAdIconView();
        String iconUrl = nativeMaterial.getIconImageUrl();

        // The SDK media view is requested with the frame as its intended parent. It takes priority
        // over video and image URLs below.
        View mediaView = nativeMaterial.getAdMediaView(mMediaFrame);
        String videoUrl = nativeMaterial.getVideoUrl();
        String imageUrl = nativeMaterial.getMainImageUrl();

        nativeMaterial.getAdLogoView();
        String adChoiceUrl = nativeMaterial.getAdChoiceIconUrl();

        // The text slots share one rule: non-empty text is set, registered on prepareInfo and made
        // clickable; null or empty text hides the view.
        if (mPriceView != null) {
            if (title != null && !title.isEmpty()) {
                mPriceView.setText(title);
                prepareInfo.setTitleView(mPriceView);
                clickableViews.add(mPriceView);
            } else {
                mPriceView.setVisibility(View.GONE);
            }
        }

        if (mCtaView != null) {
            if (description != null && !description.isEmpty()) {
                mCtaView.setText(description);
                prepareInfo.setDescView(mCtaView);
                clickableViews.add(mCtaView);
            } else {
                mCtaView.setVisibility(View.GONE);
            }
        }

        if (mDescView != null) {
            if (cta != null && !cta.isEmpty()) {
                // applyCtaEffects also receives the storeView so it can style the store view along
                // with the call-to-action text.
                AdManager.applyCtaEffects(context, mDescView, mStoreView);
                mDescView.setText(cta);
                prepareInfo.setCtaView(mDescView);
                clickableViews.add(mDescView);
            } else {
                mDescView.setVisibility(View.GONE);
            }
        }

        if (mIconFrame != null) {
            try {
                // The frame is cleared first so exactly one icon, either the SDK view or a loaded
                // URL image, ends up in it.
                mIconFrame.removeAllViews();
                if (iconView != null) {
                    mIconFrame.addView(iconView);
                    prepareInfo.setIconView(iconView);
                    clickableViews.add(iconView);
                } else if (iconUrl != null && !iconUrl.isEmpty()) {
                    TUNativeImageView mIconImage = new TUNativeImageView(context);
                    mIconFrame.addView(mIconImage);
                    mIconImage.setImage(iconUrl);
                    prepareInfo.setIconView(mIconImage);
                    clickableViews.add(mIconImage);
                } else {
                    mIconFrame.setVisibility(View.GONE);
                }
            } catch (Exception e) {
                Logger.log("", "");
                mIconFrame.setVisibility(View.GONE);
            }
        }

        if (mMediaFrame != null) {
            if (mediaView != null) {
                // A view can have only one parent, and addView throws if it already has one, so
                // the SDK media view is detached first.
                if (mediaView.getParent() != null) {
                    ViewGroup parent = (ViewGroup) mediaView.getParent();
                    parent.removeView(mediaView);
                }
                FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                params.gravity = Gravity.CENTER;
                mediaView.setLayoutParams(params);
                mMediaFrame.addView(mediaView, params);
                clickableViews.add(mediaView);
            } else if (videoUrl != null && !videoUrl.isEmpty()) {
                // Second choice: a VideoView for the video URL. Unlike the image branch, it is not
                // registered on prepareInfo.
                View videoPlayer = createVideoView(context, nativeMaterial.getVideoUrl());
                FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                params.gravity = Gravity.CENTER;
                videoPlayer.setLayoutParams(params);
                mMediaFrame.addView(videoPlayer, params);
                clickableViews.add(videoPlayer);
            } else if (imageUrl != null && !imageUrl.isEmpty()) {
                // Third choice: a main image from its URL, the only media branch that calls
                // setMainImageView.
                TUNativeImageView mainImage = new TUNativeImageView(context);
                mainImage.setImage(nativeMaterial.getMainImageUrl());
                FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                mainImage.setLayoutParams(params);
                mMediaFrame.addView(mainImage, params);
                prepareInfo.setMainImageView(mainImage);
                clickableViews.add(mainImage);
            } else {
                mMediaFrame.setVisibility(View.GONE);
            }
        }

        if (mAdFromView != null) {
            // TextUtils.isEmpty treats null and "" alike, matching the explicit checks above.
            if (!TextUtils.isEmpty(sponsor)) {
                mAdFromView.setText(sponsor);
                prepareInfo.setAdFromView(mAdFromView);
            } else {
                mAdFromView.setVisibility(View.GONE);
            }
        }

        if (mAdChoiceImage != null) {
            if (!TextUtils.isEmpty(adChoiceUrl)) {
                mAdChoiceImage.setImage(adChoiceUrl);
                prepareInfo.setAdLogoView(mAdChoiceImage);
            } else {
                mAdChoiceImage.setVisibility(View.GONE);
            }
        }

        // On a device with density 2.75, 40 dp gives 110 px and 10 dp gives 28 px. The SDK's
        // choice view is placed at the bottom end corner at that size.
        FrameLayout.LayoutParams choiceParams = new FrameLayout.LayoutParams(CustomAdHelper.dpToPx(context, 40f), CustomAdHelper.dpToPx(context, 10f));
        choiceParams.gravity = Gravity.BOTTOM | Gravity.END;
        prepareInfo.setChoiceViewLayoutParams(choiceParams);

        prepareInfo.setClickViewList(clickableViews);
        // Only for the extended prepare-info type: the CTA text view alone is registered as the
        // creative click area.
        if (prepareInfo instanceof TUNativePrepareExInfo) {
            List<View> creativeViews = new ArrayList<>();
            creativeViews.add(mDescView);
            ((TUNativePrepareExInfo) prepareInfo).setCreativeClickViewList(creativeViews);
        }
    }

    /**
     * Rounds to the nearest pixel by adding 0.5 before truncating. Example: 10 dp at density 2.75
     * is 27.5, plus 0.5 is 28.0, so 28 px.
     */
    static int dpToPx(Context context, float dp) {
        float density = context.getResources().getDisplayMetrics().density;
        return (int) (dp * density + 0.5f);
    }

    /**
     * Maps the network firm id from TUAdInfo to the name logged as ad_platform. Ids 1 to 66 are
     * checked in order; ids with an empty entry and any id outside that range give "".
     */
    static String getNetworkName(int networkFirmId) {
        if (networkFirmId == 1) {
            return "Facebook(Meta)";
        } else if (networkFirmId == 2) {
            return "Admob";
        } else if (networkFirmId == 3) {
            return "Inmobi";
        } else if (networkFirmId == 4) {
            return "Flurry";
        } else if (networkFirmId == 5) {
            return "Applovin";
        } else if (networkFirmId == 6) {
            return "Mintegral";
        } else if (networkFirmId == 7) {
            return "Mopub";
        } else if (networkFirmId == 8) {
            return "Tencent Ads（GDT";
        } else if (networkFirmId == 9) {
            return "Chartboost";
        } else if (networkFirmId == 10) {
            return "Tapjoy";
        } else if (networkFirmId == 11) {
            return "Ironsource";
        } else if (networkFirmId == 12) {
            return "UnityAds";
        } else if (networkFirmId == 13) {
            return "Vungle";
        } else if (networkFirmId == 14) {
            return "Adcolony";
        } else if (networkFirmId == 15) {
            return "Pangle（CSJ";
        } else if (networkFirmId == 16) {
            return "聚量传媒";
        } else if (networkFirmId == 17) {
            return "Oneway";
        } else if (networkFirmId == 18) {
            return "";
        } else if (networkFirmId == 19) {
            return "金山云";
        } else if (networkFirmId == 20) {
            return "";
        } else if (networkFirmId == 21) {
            return "Appnext";
        } else if (networkFirmId == 22) {
            return "Baidu";
        } else if (networkFirmId == 23) {
            return "Nend";
        } else if (networkFirmId == 24) {
            return "Maio";
        } else if (networkFirmId == 25) {
            return "Start.io";
        } else if (networkFirmId == 26) {
            return "SuperAwesome";
        } else if (networkFirmId == 27) {
            return "";
        } else if (networkFirmId == 28) {
            return "Kuaishou Ads";
        } else if (networkFirmId == 29) {
            return "Sigmob";
        } else if (networkFirmId == 30) {
            return "";
        } else if (networkFirmId == 31) {
            return "";
        } else if (networkFirmId == 32) {
            return "myTarget";
        } else if (networkFirmId == 33) {
            return "Google Ad Manager";
        } else if (networkFirmId == 34) {
            return "Yandex";
        } else if (networkFirmId == 35) {
            return "交叉推广(MyOffer)";
        } else if (networkFirmId == 36) {
            return "Ogury";
        } else if (networkFirmId == 37) {
            return "Fyber";
        } else if (networkFirmId == 38) {
            return "";
        } else if (networkFirmId == 39) {
            return "Huawei";
        } else if (networkFirmId == 40) {
            return "Helium";
        } else if (networkFirmId == 41) {
            return "";
        } else if (networkFirmId == 42) {
            return "";
        } else if (networkFirmId == 43) {
            return "";
        } else if (networkFirmId == 44) {
            return "";
        } else if (networkFirmId == 45) {
            return "Kidoz";
        } else if (networkFirmId == 46) {
            return "";
        } else if (networkFirmId == 47) {
            return "";
        } else if (networkFirmId == 48) {
            return "";
        } else if (networkFirmId == 49) {
            return "米盟";
        } else if (networkFirmId == 50) {
            return "Pangle";
        } else if (networkFirmId == 51) {
            return "游可赢(Klevin)";
        } else if (networkFirmId == 52) {
            return "";
        } else if (networkFirmId == 53) {
            return "";
        } else if (networkFirmId == 54) {
            return "";
        } else if (networkFirmId == 55) {
            return "";
        } else if (networkFirmId == 56) {
            return "";
        } else if (networkFirmId == 57) {
            return "";
        } else if (networkFirmId == 58) {
            return "PubNative";
        } else if (networkFirmId == 59) {
            return "Bigo";
        } else if (networkFirmId == 60) {
            return "";
        } else if (networkFirmId == 61) {
            return "";
        } else if (networkFirmId == 62) {
            return "";
        } else if (networkFirmId == 63) {
            return "";
        } else if (networkFirmId == 64) {
            return "";
        } else if (networkFirmId == 65) {
            return "";
        } else if (networkFirmId == 66) {
            return "TopOn Adx";
        } else return "";
    }

    /**
     * tuAdInfo must be non-null; every caller checks before calling. Revenue is stored as a double
     * under "value", next to its currency code.
     */
    private static Bundle buildAdBundle(TUAdInfo tuAdInfo) {
        Bundle bundle = new Bundle();
        bundle.putString("ad_platform", getNetworkName(tuAdInfo.getNetworkFirmId()));
        bundle.putString("ad_format", tuAdInfo.getFormat());
        bundle.putString("ad_unit_name", tuAdInfo.getNetworkPlacementId());
        bundle.putDouble("value", tuAdInfo.getPublisherRevenue());
        bundle.putString("currency", tuAdInfo.getCurrency());
        return bundle;
    }

    /**
     * VideoView.start() before preparation only records the intent to play, so playback begins
     * once the media is prepared.
     */
    static View createVideoView(Context context, String videoUrl) {
        VideoView videoView = new VideoView(context);
        videoView.setVideoURI(Uri.parse(videoUrl));
        videoView.setOnPreparedListener(mp -> onVideoPrepared(mp));
        videoView.start();
        return videoView;
    }

    private static void onVideoPrepared(MediaPlayer player) {

    }

    /**
     * Scheduled by loadBannerWithRefresh after all three ids were empty. It restarts the chain
     * with the same arguments; bannerRetryStage was already reset to FIRST.
     */
    private static void retryBannerAfterFail(String adId, Activity activity, ViewGroup adContainer, View loader, String firstAdId, String secondAdId, String thirdAdId, AppDataUtils.BannerSize adSize, int scheduleInterval, AppDataUtils.BannerAdListener bannerListener) {
        Logger.log("CustomBannerAd", "BannerAd is auto refresh. Ad id - " + adId);
        CustomAdHelper.logEvent(activity, "banner_auto_refresh_custom_when_ad_fail");
        loadBannerWithRefresh(activity, adContainer, loader, firstAdId, secondAdId, thirdAdId, adSize, scheduleInterval, bannerListener);
    }

    /**
     * Runs 30 s after a reward request with no result. It reports a load failure and drops
     * rewardVideoAd, so a late onRewardedVideoAdLoaded sees null and neither notifies nor shows.
     * The retry stage is left as it was.
     */
    private static void onRewardTimeout(AppDataUtils.RewardedAdListener rewardListener) {
        rewardLoading = false;
        if (rewardListener != null) {
            rewardListener.onAdFailedToLoad();
        }
        rewardVideoAd = null;
        Logger.log("CustomRewardAd", "Time Out");
    }

    /**
     * Dismisses only if the activity is still live and the dialog is still up; a dismiss exception
     * is caught and logged.
     */
    private static void dismissDialogSafely(Activity activity, Dialog mDialog) {
        if (!activity.isFinishing() && !activity.isDestroyed() && mDialog.isShowing()) {
            try {
                mDialog.dismiss();
            } catch (Exception e) {
                Logger.log("", "");
            }
        }
    }

    /**
     * Runs after the custom-dialog delay and reads interstitialAd at that moment, so a newer load
     * in between would be the one shown. The dialog is dismissed 500 ms after show() so it still
     * covers the screen while the ad opens.
     */
    private static void showInterstitialThenDismiss(Activity activity, Dialog mDialog) {
        interstitialAd.show(activity);
        AdManager.startInterstitialTimer();
        Handler mHandler = new Handler();
        mHandler.postDelayed(() -> dismissDialogSafely(activity, mDialog), 500);
    }

    /**
     * One-shot banner load: the id is chosen by bannerRetryStage, which loadBannerWithRefresh also
     * uses. On load the banner replaces the container's content. After three failed ids
     * bannerListener.onAdFailedToLoad is called with no later retry.
     */
    static void loadBanner(Activity activity, ViewGroup adContainer, View loader, String firstAdId, String secondAdId, String thirdAdId, AppDataUtils.BannerSize adSize, AppDataUtils.BannerAdListener bannerListener) {
        if (activity != null && !AdManager.isPremiumUser() && ConnectivityReceiver.isConnected(activity) && adContainer != null) {
            // default covers FIRST, so this switch picks firstAdId unless the stage was advanced.
            String adId = switch (bannerRetryStage) {
                case SECOND -> secondAdId;
                case THIRD -> thirdAdId;
                default -> firstAdId;
            };
            if (adId != null && !adId.isEmpty()) {
                // A new banner view is created for each attempt, including each retry of the
                // chain.
                TUBannerView tuBannerView = new TUBannerView(activity);
                tuBannerView.setPlacementId(adId);
                TUBannerExListener bannerExListener = new TUBannerExListener() {
                    @Override
                    public void onDeeplinkCallback(boolean b, TUAdInfo tuAdInfo, boolean b1) {

                    }

                    @Override
                    public void onDownloadConfirm(Context context, TUAdInfo tuAdInfo, TUNetworkConfirmInfo tuNetworkConfirmInfo) {

                    }

                    @Override
                    public void onBannerLoaded() {
                        Logger.log("CustomBannerAd", "BannerAd is loaded. Ad id - " + adId + " Ad number - " + bannerRetryStage.name());
                        logEvent(activity, "banner_load");
                        // The container is cleared only once a banner has loaded, so existing
                        // content stays visible during loading and after a failure.
                        adContainer.removeAllViews();
                        adContainer.setVisibility(View.VISIBLE);
                        adContainer.addView(tuBannerView);
                        if (bannerListener != null) {
                            bannerListener.onAdLoaded();
                        }
                        // Reset on load, unlike the interstitial and app-open chains, which reset
                        // on show.
                        bannerRetryStage = RetryStage.FIRST;
                    }

                    @Override
                    public void onBannerFailed(AdError adError) {
                        Logger.log("CustomBannerAd", "BannerAd is failed to load. Error - " + adError + " Ad id - " + adId + " Ad number - " + bannerRetryStage.name());
                        logEvent(activity, "banner_fail");
                        // Example: ids "a", "b", "c" with "a" and "b" failing. Stage SECOND
                        // requests "b", stage THIRD requests "c"; if "c" fails too, the stage
                        // returns to FIRST and the listener gets onAdFailedToLoad once.
                        switch (bannerRetryStage) {
                            case FIRST:
                                bannerRetryStage = RetryStage.SECOND;
                                loadBanner(activity, adContainer, loader, firstAdId, secondAdId, thirdAdId, adSize, bannerListener);
                                break;
                            case SECOND:
                                bannerRetryStage = RetryStage.THIRD;
                                loadBanner(activity, adContainer, loader, firstAdId, secondAdId, thirdAdId, adSize, bannerListener);
                                break;
                            case THIRD:
                                bannerRetryStage = RetryStage.FIRST;
                                notifyBannerFailed(bannerListener);
                                break;
                        }
                    }

                    @Override
                    public void onBannerClicked(TUAdInfo tuAdInfo) {
                        trackAdClick(activity);
                        CustomAdHelper.logEvent(activity, "banner_click");
                    }

                    @Override
                    public void onBannerShow(TUAdInfo tuAdInfo) {
                        Logger.log("CustomBannerAd", "BannerAd is show. Ad id - " + adId);

                        CustomAdHelper.trackAdImpression(activity, tuAdInfo);
                        CustomAdHelper.logAdEvent(activity, "banner_show", tuAdInfo);

                        // The caller's loader is hidden only on show, not on load, and stays
                        // visible if every id fails.
                        if (loader != null) {
                            loader.setVisibility(View.GONE);
                        }
                    }

                    @Override
                    public void onBannerClose(TUAdInfo tuAdInfo) {

                    }

                    @Override
                    public void onBannerAutoRefreshed(TUAdInfo tuAdInfo) {
                        // Each refresh done by the SDK is counted as a new impression with its own
                        // ad info.
                        CustomAdHelper.trackAdImpression(activity, tuAdInfo);
                        CustomAdHelper.logEvent(activity, "banner_auto_refresh_from_ad_side");
                    }

                    @Override
                    public void onBannerAutoRefreshFail(AdError adError) {
                        CustomAdHelper.logEvent(activity, "banner_auto_refresh_fail_from_ad_side");
                    }
                };

                tuBannerView.setBannerAdListener(bannerExListener);
                // Size hints for the SDK are derived from the screen width in pixels, and the
                // banner view gets matching layout params.
                Map<String, Object> localSetting = new HashMap<>();
                int screenWidth = activity.getResources().getDisplayMetrics().widthPixels;
                switch (adSize) {
                    case MEDIUM_RECTANGLE:
                        // Heights are width / ratio, truncated. For a 1080 px wide screen: medium
                        // rectangle 900, large banner 337 (from 337.5), standard 168 (from
                        // 168.75).
                        int rectHeight = (int) ((float) screenWidth / 1.2f);
                        localSetting.put("key_width", screenWidth);
                        localSetting.put("key_height", rectHeight);
                        localSetting.put("adaptive_type", 0);
                        FrameLayout.LayoutParams rectParams = new FrameLayout.LayoutParams(screenWidth, rectHeight);
                        tuBannerView.setLayoutParams(rectParams);
                        break;
                    case LARGE_BANNER:
                        int largeHeight = (int) ((float) screenWidth / 3.2f);
                        localSetting.put("key_width", screenWidth);
                        localSetting.put("key_height", largeHeight);
                        localSetting.put("adaptive_type", 0);
                        FrameLayout.LayoutParams largeParams = new FrameLayout.LayoutParams(screenWidth, largeHeight);
                        tuBannerView.setLayoutParams(largeParams);
                        break;
                    // INLINE passes no width or height keys; the view is screen wide with
                    // wrap-content height.
                    case INLINE:
                        localSetting.put("adaptive_type", 0);
                        FrameLayout.LayoutParams inlineParams = new FrameLayout.LayoutParams(screenWidth, ViewGroup.LayoutParams.WRAP_CONTENT);
                        tuBannerView.setLayoutParams(inlineParams);
                        break;
                    default:
                        int standardHeight = (int) ((float) screenWidth / 6.4f);
                        localSetting.put("key_width", screenWidth);
                        localSetting.put("key_height", standardHeight);
                        localSetting.put("adaptive_type", 0);
                        FrameLayout.LayoutParams standardParams = new FrameLayout.LayoutParams(screenWidth, standardHeight);
                        tuBannerView.setLayoutParams(standardParams);
                        break;
                }
                // Added for every size, after the size-specific keys.
                localSetting.put("adaptive_orientation", 0);
                localSetting.put("adaptive_width", screenWidth);
                tuBannerView.setLocalExtra(localSetting);
                tuBannerView.loadAd();
                Logger.log("CustomBannerAd", "BannerAd requested.");
                logEvent(activity, "banner_request");
            } else {
                Logger.log("CustomBannerAd", "BannerAd not requested, Placement id is null or Empty. Ad number - " + bannerRetryStage.name());
                switch (bannerRetryStage) {
                    case FIRST:
                        bannerRetryStage = RetryStage.SECOND;
                        loadBanner(activity, adContainer, loader, firstAdId, secondAdId, thirdAdId, adSize, bannerListener);
                        break;
                    case SECOND:
                        bannerRetryStage = RetryStage.THIRD;
                        loadBanner(activity, adContainer, loader, firstAdId, secondAdId, thirdAdId, adSize, bannerListener);
                        break;
                    case THIRD:
                        bannerRetryStage = RetryStage.FIRST;
                        notifyBannerFailed(bannerListener);
                        break;
                }
            }
        } else {
            // Unlike the app-open and interstitial loaders, this early exit also notifies the
            // listener of failure.
            Logger.log("CustomBannerAd", "BannerAd not requested. Either Premium User or no internet connection or activity is null or adContainer is null or showAd flag is false");
            notifyBannerFailed(bannerListener);
        }
    }

    // Like loadBanner, but after all three ids fail it schedules a new attempt after scheduleInterval seconds.
    static void loadBannerWithRefresh(Activity activity, ViewGroup adContainer, View loader, String firstAdId, String secondAdId, String thirdAdId, AppDataUtils.BannerSize adSize, int scheduleInterval, AppDataUtils.BannerAdListener bannerListener) {
        // Shares bannerRetryStage, bannerHandler and bannerRetryTask with loadBanner and
        // cancelBannerRetry, so only one scheduled retry exists at a time across all containers.
        if (activity != null && !AdManager.isPremiumUser() && ConnectivityReceiver.isConnected(activity) && adContainer != null) {
            String adId = switch (bannerRetryStage) {
                case SECOND -> secondAdId;
                case THIRD -> thirdAdId;
                default -> firstAdId;
            };
            if (adId != null && !adId.isEmpty()) {
                TUBannerView tuBannerView = new TUBannerView(activity);
                tuBannerView.setPlacementId(adId);
                TUBannerExListener bannerExListener = new TUBannerExListener() {
                    // Scheduled after an SDK failure on the third id; it restarts the chain from
                    // FIRST with the same arguments and interval.
                    private static void retryBanner(Activity activity, ViewGroup adContainer, View loader, String firstAdId, String secondAdId, String thirdAdId, AppDataUtils.BannerSize adSize, int scheduleInterval, AppDataUtils.BannerAdListener bannerListener) {
                        Logger.log("CustomBannerAd", "BannerAd is auto refresh");
                        CustomAdHelper.logEvent(activity, "banner_auto_refresh_custom_when_ad_fail");
                        loadBannerWithRefresh(activity, adContainer, loader, firstAdId, secondAdId, thirdAdId, adSize, scheduleInterval, bannerListener);
                    }

                    @Override
                    public void onDeeplinkCallback(boolean b, TUAdInfo tuAdInfo, boolean b1) {

                    }

                    @Override
                    public void onDownloadConfirm(Context context, TUAdInfo tuAdInfo, TUNetworkConfirmInfo tuNetworkConfirmInfo) {

                    }

                    @Override
                    public void onBannerLoaded() {
                        // A successful load removes any pending retry from the handler, though the
                        // fields keep their values.
                        if (bannerHandler != null && bannerRetryTask != null) {
                            bannerHandler.removeCallbacks(bannerRetryTask);
                        }
                        Logger.log("CustomBannerAd", "BannerAd is loaded. Ad id - " + adId + " Ad number - " + bannerRetryStage.name());
                        CustomAdHelper.logEvent(activity, "banner_load");
                        adContainer.removeAllViews();
                        adContainer.setVisibility(View.VISIBLE);
                        adContainer.addView(tuBannerView);
                        if (bannerListener != null) {
                            bannerListener.onAdLoaded();
                        }
                        bannerRetryStage = RetryStage.FIRST;
                    }

                    @Override
                    public void onBannerFailed(AdError adError) {
                        Logger.log("CustomBannerAd", "BannerAd is failed to load. Error - " + adError + " Ad id - " + adId + " Ad number - " + bannerRetryStage.name());
                        CustomAdHelper.logEvent(activity, "banner_fail");
                        // Same stage walk as loadBanner, but the third failure also schedules a
                        // new chain instead of stopping.
                        switch (bannerRetryStage) {
                            case FIRST:
                                bannerRetryStage = RetryStage.SECOND;
                                loadBannerWithRefresh(activity, adContainer, loader, firstAdId, secondAdId, thirdAdId, adSize, scheduleInterval, bannerListener);
                                break;
                            case SECOND:
                                bannerRetryStage = RetryStage.THIRD;
                                loadBannerWithRefresh(activity, adContainer, loader, firstAdId, secondAdId, thirdAdId, adSize, scheduleInterval, bannerListener);
                                break;
                            case THIRD:
                                bannerRetryStage = RetryStage.FIRST;
                                notifyBannerFailed(bannerListener);
                                // The old retry is cancelled before a new handler and task are
                                // created, so repeated failures leave one pending retry, not one
                                // per failure.
                                cancelBannerRetry();
                                bannerHandler = new Handler(Looper.getMainLooper());
                                bannerRetryTask = () -> retryBanner(activity, adContainer, loader, firstAdId, secondAdId, thirdAdId, adSize, scheduleInterval, bannerListener);
                                // The 1000L factor makes the product a long before postDelayed.
                                // Example: scheduleInterval 30 gives a 30000 ms delay; 0 retries
                                // on the next loop pass.
                                bannerHandler.postDelayed(bannerRetryTask, scheduleInterval * 1000L);
                                break;
                        }
                    }

                    @Override
                    public void onBannerClicked(TUAdInfo tuAdInfo) {
                        trackAdClick(activity);
                        CustomAdHelper.logEvent(activity, "banner_click");
                    }

                    @Override
                    public void onBannerShow(TUAdInfo tuAdInfo) {
                        Logger.log("CustomBannerAd", "BannerAd is show. Ad id - " + adId);
                        CustomAdHelper.trackAdImpression(activity, tuAdInfo);
                        CustomAdHelper.logAdEvent(activity, "banner_show", tuAdInfo);
                        if (loader != null) {
                            loader.setVisibility(View.GONE);
                        }
                    }

                    @Override
                    public void onBannerClose(TUAdInfo tuAdInfo) {

                    }

                    @Override
                    public void onBannerAutoRefreshed(TUAdInfo tuAdInfo) {
                        CustomAdHelper.trackAdImpression(activity, tuAdInfo);
                        CustomAdHelper.logEvent(activity, "banner_auto_refresh_from_ad_side");
                    }

                    @Override
                    public void onBannerAutoRefreshFail(AdError adError) {
                        CustomAdHelper.logEvent(activity, "banner_auto_refresh_fail_from_ad_side");
                    }
                };
                tuBannerView.setBannerAdListener(bannerExListener);
                Map<String, Object> localSetting = new HashMap<>();
                int screenWidth = activity.getResources().getDisplayMetrics().widthPixels;
                switch (adSize) {
                    case MEDIUM_RECTANGLE:
                        int rectHeight = (int) ((float) screenWidth / 1.2f);
                        localSetting.put("key_width", screenWidth);
                        localSetting.put("key_height", rectHeight);
                        localSetting.put("adaptive_type", 0);
                        FrameLayout.LayoutParams rectParams = new FrameLayout.LayoutParams(screenWidth, rectHeight);
                        tuBannerView.setLayoutParams(rectParams);
                        break;
                    case LARGE_BANNER:
                        int largeHeight = (int) ((float) screenWidth / 3.2f);
                        localSetting.put("key_width", screenWidth);
                        localSetting.put("key_height", largeHeight);
                        localSetting.put("adaptive_type", 0);
                        FrameLayout.LayoutParams largeParams = new FrameLayout.LayoutParams(screenWidth, largeHeight);
                        tuBannerView.setLayoutParams(largeParams);
                        break;
                    // Here INLINE sets adaptive_type 1 and gives the view no layout params, unlike
                    // loadBanner, which uses 0 and wrap-content params.
                    case INLINE:
                        localSetting.put("adaptive_type", 1);
                        break;
                    default:
                        int standardHeight = (int) ((float) screenWidth / 6.4f);
                        localSetting.put("key_width", screenWidth);
                        localSetting.put("key_height", standardHeight);
                        localSetting.put("adaptive_type", 0);
                        FrameLayout.LayoutParams standardParams = new FrameLayout.LayoutParams(screenWidth, standardHeight);
                        tuBannerView.setLayoutParams(standardParams);
                        break;
                }
                localSetting.put("adaptive_orientation", 0);
                localSetting.put("adaptive_width", screenWidth);
                tuBannerView.setLocalExtra(localSetting);
                tuBannerView.loadAd();
                Logger.log("CustomBannerAd", "BannerAd requested.");
                logEvent(activity, "banner_request");
            } else {
                Logger.log("CustomBannerAd", "BannerAd not requested, Placement id is null or Empty. Ad number - " + bannerRetryStage.name());
                switch (bannerRetryStage) {
                    case FIRST:
                        bannerRetryStage = RetryStage.SECOND;
                        loadBannerWithRefresh(activity, adContainer, loader, firstAdId, secondAdId, thirdAdId, adSize, scheduleInterval, bannerListener);
                        break;
                    case SECOND:
                        bannerRetryStage = RetryStage.THIRD;
                        loadBannerWithRefresh(activity, adContainer, loader, firstAdId, secondAdId, thirdAdId, adSize, scheduleInterval, bannerListener);
                        break;
                    case THIRD:
                        bannerRetryStage = RetryStage.FIRST;
                        notifyBannerFailed(bannerListener);
                        // The empty-id path schedules its retry the same way, through
                        // retryBannerAfterFail, which also logs the last id.
                        cancelBannerRetry();
                        bannerHandler = new Handler(Looper.getMainLooper());
                        String finalAdId = adId;
                        bannerRetryTask = () -> retryBannerAfterFail(finalAdId, activity, adContainer, loader, firstAdId, secondAdId, thirdAdId, adSize, scheduleInterval, bannerListener);
                        bannerHandler.postDelayed(bannerRetryTask, scheduleInterval * 1000L);
                        break;
                }
            }
        } else {
            // No retry is scheduled here, so a premium user, missing network or null container
            // ends the refresh cycle.
            Logger.log("CustomBannerAd", "BannerAd not requested. Either Premium User or no internet connection or activity is null or adContainer is null or showAd flag is false");
            notifyBannerFailed(bannerListener);
        }
    }

    /**
     * Loads one native ad into adContainer. Once loaded, an SDK ad view replaces the container's
     * content; it is either rendered by the SDK (express) or filled from adLayout by
     * bindNativeMaterial. After three failed ids, or a loaded request without an ad,
     * nativeListener.onAdFailedToLoad is called.
     */
    static void loadNative(Activity activity, ViewGroup adContainer, String firstAdId, String secondAdId, String thirdAdId, int adLayout, AppDataUtils.NativeAdListener nativeListener) {
        if (activity != null && !AdManager.isPremiumUser() && ConnectivityReceiver.isConnected(activity) && adContainer != null) {
            // default covers FIRST, so firstAdId is used unless an earlier failure advanced the
            // stage.
            String adId = switch (nativeRetryStage) {
                case SECOND -> secondAdId;
                case THIRD -> thirdAdId;
                default -> firstAdId;
            };
            if (adId != null && !adId.isEmpty()) {
                try {
                    final TUNative[] request = new TUNative[1];
                    // This replaces any previous native ad object. onNativeAdLoaded reads the
                    // object of its own request, kept in request.
                    nativeAd = request[0] = new TUNative(activity, adId, new TUNativeNetworkListener() {
                        @Override
                        public void onNativeAdLoaded() {
                            // This local shadows the static nativeAdResult field, so the static
                            // field is not updated here. The ad is read from this request's own
                            // object, which the constructor call below assigned.
                            NativeAd nativeAdResult = request[0].getNativeAd();
                            if (nativeAdResult != null) {
                                Logger.log("CustomNativeAd", "NativeAd is loaded.  Ad id - " + adId + " Ad number - " + nativeRetryStage.name());
                                logEvent(activity, "native_load");
                                // A new TUNativeAdView per load. The container is cleared and
                                // shown before rendering, so earlier content goes at once.
                                TUNativeAdView adView = new TUNativeAdView(activity);
                                adContainer.removeAllViews();
                                adContainer.setVisibility(View.VISIBLE);
                                adContainer.addView(adView);
                                // Called before the event listeners are attached and before
                                // rendering, so the caller hears about the load while the view is
                                // still empty.
                                if (nativeListener != null) {
                                    nativeListener.onAdLoaded();
                                }

                                TUNativeEventListener mListener = new TUNativeEventListener() {
                                    @Override
                                    public void onAdVideoStart(TUNativeAdView tuNativeAdView) {

                                    }

                                    @Override
                                    public void onAdVideoEnd(TUNativeAdView tuNativeAdView) {

                                    }

                                    @Override
                                    public void onAdVideoProgress(TUNativeAdView tuNativeAdView, int i) {

                                    }

                                    // The stage is reset on impression, not on load, so a loaded
                                    // ad that is never seen leaves the stage where it was.
                                    @Override
                                    public void onAdImpressed(TUNativeAdView tuNativeAdView, TUAdInfo tuAdInfo) {

                                        Logger.log("CustomNativeAd", "NativeAd is show.  Ad id - " + adId + " Ad number - " + nativeRetryStage.name());

                                        nativeRetryStage = RetryStage.FIRST;
                                        CustomAdHelper.trackAdImpression(activity, tuAdInfo);
                                        CustomAdHelper.logAdEvent(activity, "native_show", tuAdInfo);
                                    }

                                    @Override
                                    public void onAdClicked(TUNativeAdView tuNativeAdView, TUAdInfo tuAdInfo) {

                                        CustomAdHelper.trackAdClick(activity);
                                        CustomAdHelper.logEvent(activity, "native_click");
                                    }
                                };
                                nativeAdResult.setNativeEventListener(mListener);
                                // The close button removes the ad view from its parent, leaving
                                // the container without it.
                                TUNativeDislikeListener mDislikeCallback = new TUNativeDislikeListener() {
                                    @Override
                                    public void onAdCloseButtonClick(TUNativeAdView view, TUAdInfo tuAdInfo) {
                                        if (view.getParent() != null) {
                                            ((ViewGroup) view.getParent()).removeView(view);
                                        }
                                    }
                                };
                                nativeAdResult.setDislikeCallbackListener(mDislikeCallback);
                                TUNativePrepareInfo prepareInfo = null;
                                // Express ads render their own content into adView and are
                                // prepared with null info. Self-rendered ads inflate adLayout,
                                // bind it and pass the filled prepare info.
                                if (nativeAdResult.isNativeExpress()) {
                                    nativeAdResult.renderAdContainer(adView, null);
                                } else {
                                    prepareInfo = new TUNativePrepareInfo();
                                    LayoutInflater factory = LayoutInflater.from(activity);
                                    View customView = factory.inflate(adLayout, null);
                                    CustomAdHelper.bindNativeMaterial(activity, nativeAdResult.getAdMaterial(), customView, prepareInfo);
                                    nativeAdResult.renderAdContainer(adView, customView);
                                }
                                // prepare registers the views for impression and click tracking;
                                // it runs after rendering in both branches.
                                nativeAdResult.prepare(adView, prepareInfo);
                            } else {
                                // A success callback without an ad ends the chain at once, with no
                                // retry of the other ids.
                                Logger.log("CustomNativeAd", "NativeAd is null");
                                nativeRetryStage = RetryStage.FIRST;
                                notifyNativeFailed(nativeListener);
                            }
                        }

                        @Override
                        public void onNativeAdLoadFail(AdError adError) {
                            // getFullErrorInfo is called directly, so this relies on the SDK
                            // passing a non-null error.
                            Logger.log("CustomNativeAd", "NativeAd is failed to load. Error - " + adError.getFullErrorInfo() + " Ad id - " + adId + " Ad number - " + nativeRetryStage.name());
                            logEvent(activity, "native_fail");
                            switch (nativeRetryStage) {
                                case FIRST:
                                    nativeRetryStage = RetryStage.SECOND;
                                    loadNative(activity, adContainer, firstAdId, secondAdId, thirdAdId, adLayout, nativeListener);
                                    break;
                                case SECOND:
                                    nativeRetryStage = RetryStage.THIRD;
                                    loadNative(activity, adContainer, firstAdId, secondAdId, thirdAdId, adLayout, nativeListener);
                                    break;
                                case THIRD:
                                    nativeRetryStage = RetryStage.FIRST;
                                    notifyNativeFailed(nativeListener);
                                    break;
                            }
                        }
                    });
                    nativeAd.makeAdRequest();
                    Logger.log("CustomNativeAd", "NativeAd requested.");
                    logEvent(activity, "native_request");
                } catch (Exception e) {
                    Logger.log("CustomNativeAd", "NativeAd In catch block");
                    notifyNativeFailed(nativeListener);
                }
            } else {
                // An empty id is skipped like a failure; if all three are empty, the third step
                // reports failure without any request.
                Logger.log("CustomNativeAd", "NativeAd not requested. Placement id is null or Empty. Ad number - " + nativeRetryStage.name());
                switch (nativeRetryStage) {
                    case FIRST:
                        nativeRetryStage = RetryStage.SECOND;
                        loadNative(activity, adContainer, firstAdId, secondAdId, thirdAdId, adLayout, nativeListener);
                        break;
                    case SECOND:
                        nativeRetryStage = RetryStage.THIRD;
                        loadNative(activity, adContainer, firstAdId, secondAdId, thirdAdId, adLayout, nativeListener);
                        break;
                    case THIRD:
                        nativeRetryStage = RetryStage.FIRST;
                        notifyNativeFailed(nativeListener);
                        break;
                }

            }
        } else {
            // Early exit: the listener is told of failure at once and the stage is left as it was.
            Logger.log("CustomNativeAd", "NativeAd not requested. Either Premium User or no internet connection or activity is null or adContainer is null or showKey is null/empty/notGoogle");
            notifyNativeFailed(nativeListener);
        }
    }

    // A null entry at targetIndex marks a slot whose ad failed; a TUNativeAdView marks one already filled.
    static void loadNativeRecycler(Activity activity, ViewGroup adContainer, View loader, String firstAdId, String secondAdId, String thirdAdId, int adLayout, List items, int targetIndex, AppDataUtils.NativeAdListener nativeListener) {
        // items and targetIndex tie the ad to one list position. A loaded ad replaces the entry at
        // targetIndex with its view, and a final failure replaces it with null. A later call for
        // the same slot then does nothing.
        if (activity != null && !AdManager.isPremiumUser() && ConnectivityReceiver.isConnected(activity) && adContainer != null) {
            // An empty list or a targetIndex past the end skips the call entirely, with no
            // callback and no loader change.
            if (items != null && !items.isEmpty() && items.size() > targetIndex) {
                // A slot already marked failed only hides the loader; no new request is made.
                if (items.get(targetIndex) == null) {
                    if (loader != null) {
                        loader.setVisibility(View.GONE);
                    }
                } else if (items.get(targetIndex) instanceof TUNativeAdView) {
                    Logger.log("", "");
                } else {
                    if (loader != null) {
                        loader.setVisibility(View.VISIBLE);
                    }
                    // Any earlier content is removed and the loader shown while this slot's
                    // request runs.
                    adContainer.removeAllViews();
                    String adId = switch (recyclerRetryStage) {
                        case SECOND -> secondAdId;
                        case THIRD -> thirdAdId;
                        default -> firstAdId;
                    };

                    if (adId != null && !adId.isEmpty()) {
                        try {
                            // Holds this request's TUNative so the callback reads its own request,
                            // not the shared recyclerNativeAd that a later slot may have replaced.
                            final TUNative[] request = new TUNative[1];
                            TUNativeNetworkListener mNative = new TUNativeNetworkListener() {
                                @Override
                                public void onNativeAdLoaded() {
                                    // Checked again because the list may have shrunk while the
                                    // request was in flight; a removed position gets neither an ad
                                    // nor a null mark.
                                    if (!items.isEmpty() && items.size() > targetIndex) {
                                        NativeAd nativeAdResult = request[0].getNativeAd();
                                        if (nativeAdResult != null) {
                                            Logger.log("CustomNativeAd(Recyclerview)", "NativeAd(Recyclerview) is loaded. Ad id - " + adId + " Ad number - " + recyclerRetryStage.name());
                                            CustomAdHelper.logEvent(activity, "native_load");

                                            TUNativeAdView nativeAdView = new TUNativeAdView(activity);
                                            // Remove then add at the same index replaces the entry
                                            // in place. Example: [a, b, c] with targetIndex 1
                                            // becomes [a, adView, c].
                                            items.remove(targetIndex);
                                            items.add(targetIndex, nativeAdView);
                                            adContainer.setVisibility(View.VISIBLE);
                                            adContainer.removeAllViews();
                                            adContainer.addView(nativeAdView);
                                            if (loader != null) {
                                                loader.setVisibility(View.GONE);
                                            }
                                            if (nativeListener != null) {
                                                nativeListener.onAdLoaded();
                                            }

                                            TUNativeEventListener eventListener = new TUNativeEventListener() {
                                                @Override
                                                public void onAdVideoStart(TUNativeAdView tuNativeAdView) {

                                                }

                                                @Override
                                                public void onAdVideoProgress(TUNativeAdView tuNativeAdView, int i) {

                                                }

                                                @Override
                                                public void onAdVideoEnd(TUNativeAdView tuNativeAdView) {

                                                }

                                                @Override
                                                public void onAdImpressed(TUNativeAdView tuNativeAdView, TUAdInfo tuAdInfo) {

                                                    Logger.log("CustomNativeAd", "NativeAd(Recyclerview) is show.  Ad id - " + adId + " Ad number - " + recyclerRetryStage.name());

                                                    // Reset on impression. The stage is shared by all
                                                    // list slots, so this also restarts any chain
                                                    // another slot is in.
                                                    recyclerRetryStage = RetryStage.FIRST;
                                                    CustomAdHelper.trackAdImpression(activity, tuAdInfo);
                                                    CustomAdHelper.logAdEvent(activity, "native_show", tuAdInfo);
                                                }

                                                @Override
                                                public void onAdClicked(TUNativeAdView tuNativeAdView, TUAdInfo tuAdInfo) {

                                                    CustomAdHelper.trackAdClick(activity);
                                                    CustomAdHelper.logEvent(activity, "native_click");
                                                }
                                            };
                                            nativeAdResult.setNativeEventListener(eventListener);

                                            TUNativeDislikeListener dislikeListener = new TUNativeDislikeListener() {
                                                @Override
                                                public void onAdCloseButtonClick(TUNativeAdView view, TUAdInfo tuAdInfo) {

                                                    if (view.getParent() != null) {
                                                        ((ViewGroup) view.getParent()).removeView(view);
                                                    }
                                                }
                                            };
                                            nativeAdResult.setDislikeCallbackListener(dislikeListener);
                                            TUNativePrepareInfo prepareInfo = null;
                                            if (nativeAdResult.isNativeExpress()) {
                                                nativeAdResult.renderAdContainer(nativeAdView, null);
                                            } else {
                                                prepareInfo = new TUNativePrepareInfo();
                                                LayoutInflater factory = LayoutInflater.from(activity);
                                                View customView = factory.inflate(adLayout, null);
                                                CustomAdHelper.bindNativeMaterial(activity, nativeAdResult.getAdMaterial(), customView, prepareInfo);
                                                nativeAdResult.renderAdContainer(nativeAdView, customView);
                                            }
                                            nativeAdResult.prepare(nativeAdView, prepareInfo);
                                        } else {
                                            // An empty result marks the slot failed with null so
                                            // later calls for it only hide the loader.
                                            if (!items.isEmpty() && items.size() > targetIndex) {
                                                items.remove(targetIndex);
                                                items.add(targetIndex, null);
                                            }
                                            Logger.log("CustomNativeAd(Recyclerview)", "NativeAd(Recyclerview) is null");
                                            recyclerRetryStage = RetryStage.FIRST;
                                            notifyNativeFailed(nativeListener);
                                        }
                                    } else {
                                        // When the slot is gone, the loader slides up by its own
                                        // height while fading out over 1000 ms, then is set to
                                        // GONE.
                                        if (loader != null) {
                                            loader.animate().translationY(-loader.getHeight()).alpha(0.0f).setDuration(1000).setListener(new AnimatorListenerAdapter() {
                                                @Override
                                                public void onAnimationEnd(Animator animation) {
                                                    super.onAnimationEnd(animation);
                                                    loader.setVisibility(View.GONE);
                                                }
                                            });
                                        }
                                    }
                                }

                                @Override
                                public void onNativeAdLoadFail(AdError adError) {
                                    Logger.log("CustomNativeAd(Recyclerview)", "NativeAd(Recyclerview) is failed to load. Error - " + adError + " Ad id - " + adId + "Ad number - " + recyclerRetryStage.name());
                                    CustomAdHelper.logEvent(activity, "native_fail");

                                    // The three-id walk matches the other formats; the recursive
                                    // call goes through the slot checks again, so a slot filled in
                                    // between is not requested twice.
                                    switch (recyclerRetryStage) {
                                        case FIRST:
                                            recyclerRetryStage = RetryStage.SECOND;
                                            loadNativeRecycler(activity, adContainer, loader, firstAdId, secondAdId, thirdAdId, adLayout, items, targetIndex, nativeListener);
                                            break;
                                        case SECOND:
                                            recyclerRetryStage = RetryStage.THIRD;
                                            loadNativeRecycler(activity, adContainer, loader, firstAdId, secondAdId, thirdAdId, adLayout, items, targetIndex, nativeListener);
                                            break;
                                        case THIRD:
                                            recyclerRetryStage = RetryStage.FIRST;
                                            // After the third failure the slot becomes null if it
                                            // still exists, so this position is never requested
                                            // again while the entry stays null.
                                            if (!items.isEmpty() && items.size() > targetIndex) {
                                                items.remove(targetIndex);
                                                items.add(targetIndex, null);
                                            }
                                            notifyNativeFailed(nativeListener);
                                            break;
                                    }
                                }
                            };
                            // The holder is filled in the same statement that stores the shared
                            // field, before makeAdRequest runs, so the listener always finds its
                            // request.
                            recyclerNativeAd = request[0] = new TUNative(activity, adId, mNative);
                            recyclerNativeAd.makeAdRequest();
                            Logger.log("CustomNativeAd(Recyclerview)", "NativeAd(RecyclerView) requested.");
                            CustomAdHelper.logEvent(activity, "native_request");
                        } catch (Exception e) {
                            Logger.log("CustomNativeAd(Recyclerview)", "NativeAd(Recyclerview) In catch block");
                            notifyNativeFailed(nativeListener);
                        }
                    } else {
                        // Empty ids are skipped like failures, and the third step marks the slot
                        // null with no request made.
                        Logger.log("CustomNativeAd(Recyclerview)", "NativeAd(Recyclerview) not requested, Placement id is null or Empty. Ad number - " + recyclerRetryStage.name());
                        switch (recyclerRetryStage) {
                            case FIRST:
                                recyclerRetryStage = RetryStage.SECOND;
                                loadNativeRecycler(activity, adContainer, loader, firstAdId, secondAdId, thirdAdId, adLayout, items, targetIndex, nativeListener);
                                break;
                            case SECOND:
                                recyclerRetryStage = RetryStage.THIRD;
                                loadNativeRecycler(activity, adContainer, loader, firstAdId, secondAdId, thirdAdId, adLayout, items, targetIndex, nativeListener);
                                break;
                            case THIRD:
                                recyclerRetryStage = RetryStage.FIRST;
                                if (!items.isEmpty() && items.size() > targetIndex) {
                                    items.remove(targetIndex);
                                    items.add(targetIndex, null);
                                }
                                notifyNativeFailed(nativeListener);
                                break;
                        }
                    }
                }
            }
        } else {
            Logger.log("CustomNativeAd(Recyclerview)", "NativeAd(RecyclerView) not requested. Either Premium User or no internet connection or activity is null  or adContainer is null or showAd flag is false");
            notifyNativeFailed(nativeListener);
        }
    }

    /**
     * Loads a rewarded ad and shows it as soon as it is ready, so a successful load leads straight
     * to playback. A 30 s timeout guards each attempt, and failures walk the three ids. On close
     * the listener gets onReward with whether the SDK granted the reward.
     */
    static void loadReward(Activity activity, String firstAdId, String secondAdId, String thirdAdId, AppDataUtils.RewardedAdListener rewardListener) {
        if (activity != null && !AdManager.isPremiumUser() && ConnectivityReceiver.isConnected(activity)) {
            String adId = switch (rewardRetryStage) {
                case SECOND -> secondAdId;
                case THIRD -> thirdAdId;
                default -> firstAdId;
            };
            if (adId != null && !adId.isEmpty()) {
                // Gives up on the request if nothing has loaded after 30 seconds.
                if (rewardHandler != null && rewardTimeoutTask != null) {
                    // A retry or repeated call first removes the previous attempt's timeout, so
                    // each attempt has its own full 30 seconds.
                    rewardHandler.removeCallbacks(rewardTimeoutTask);
                }
                rewardHandler = new Handler(Looper.getMainLooper());
                rewardTimeoutTask = () -> {
                    onRewardTimeout(rewardListener);
                };
                rewardHandler.postDelayed(rewardTimeoutTask, 30000);
                // Replaced for every attempt; a timeout sets it to null, which disables the
                // late-load handling below.
                rewardVideoAd = new TURewardVideoAd(activity, adId);
                TURewardVideoExListener mExListener = new TURewardVideoExListener() {
                    @Override
                    public void onDeeplinkCallback(TUAdInfo tuAdInfo, boolean b) {

                    }

                    @Override
                    public void onDownloadConfirm(Context context, TUAdInfo tuAdInfo, TUNetworkConfirmInfo tuNetworkConfirmInfo) {

                    }

                    @Override
                    public void onRewardedVideoAdLoaded() {
                        // A result arrived, so the timeout must not fire later and report a false
                        // failure.
                        if (rewardHandler != null && rewardTimeoutTask != null) {
                            rewardHandler.removeCallbacks(rewardTimeoutTask);
                        }
                        Logger.log("CustomRewardAd", "RewardAd is loaded. Ad id - " + adId + " Ad number - " + rewardRetryStage.name());
                        CustomAdHelper.logEvent(activity, "reward_load");
                        // Skipped when the timeout already fired and cleared rewardVideoAd, so the
                        // caller never gets both failure and success for one request.
                        if (rewardListener != null && rewardVideoAd != null) {
                            rewardListener.onAdLoaded();
                        }
                        // Shown immediately from the load callback. rewardLoading is cleared only
                        // when the ad is actually shown.
                        if (rewardVideoAd != null && rewardVideoAd.isAdReady()) {
                            rewardLoading = false;
                            rewardVideoAd.show(activity);
                        }
                        // The stage resets on load, so the next request starts from firstAdId.
                        rewardRetryStage = RetryStage.FIRST;
                    }

                    @Override
                    public void onRewardedVideoAdFailed(AdError adError) {
                        if (rewardHandler != null && rewardTimeoutTask != null) {
                            rewardHandler.removeCallbacks(rewardTimeoutTask);
                        }
                        rewardLoading = false;
                        Logger.log("CustomRewardAd", "RewardAd is failed to load. Error - " + adError + " Ad id - " + adId + " Ad number - " + rewardRetryStage.name());
                        CustomAdHelper.logEvent(activity, "reward_fail");
                        // Example: the first id fails, the stage becomes SECOND and loadReward
                        // runs again, scheduling a fresh timeout for the second id. A failure on
                        // the third id resets to FIRST and reports onAdFailedToLoad once.
                        switch (rewardRetryStage) {
                            case FIRST:
                                rewardRetryStage = RetryStage.SECOND;
                                loadReward(activity, firstAdId, secondAdId, thirdAdId, rewardListener);
                                break;
                            case SECOND:
                                rewardRetryStage = RetryStage.THIRD;
                                loadReward(activity, firstAdId, secondAdId, thirdAdId, rewardListener);
                                break;
                            case THIRD:
                                rewardRetryStage = RetryStage.FIRST;
                                if (rewardListener != null) {
                                    rewardListener.onAdFailedToLoad();
                                }
                                break;
                        }
                    }

                    @Override
                    public void onRewardedVideoAdPlayStart(TUAdInfo tuAdInfo) {
                        // Play start counts as the impression for rewarded ads; the flag stays
                        // true until the ad is closed.
                        rewardShowing = true;
                        Logger.log("CustomRewardAd", "RewardAd is show. Ad id - " + adId + " Ad number - " + rewardRetryStage.name());
                        CustomAdHelper.trackAdImpression(activity, tuAdInfo);
                        CustomAdHelper.logAdEvent(activity, "reward_show", tuAdInfo);
                    }

                    @Override
                    public void onRewardedVideoAdPlayEnd(TUAdInfo tuAdInfo) {

                    }

                    @Override
                    public void onRewardedVideoAdPlayFailed(AdError adError, TUAdInfo tuAdInfo) {

                    }

                    @Override
                    public void onRewardedVideoAdClosed(TUAdInfo tuAdInfo) {
                        Logger.log("CustomRewardAd", "RewardAd is close");
                        CustomAdHelper.logEvent(activity, "reward_close");
                        rewardShowing = false;
                        // The SDK's onReward fires before close when the reward is granted. The
                        // flag is cleared only on the true path, leaving it false for the next ad.
                        if (rewardEarned) {
                            if (rewardListener != null) {
                                rewardListener.onReward(true);
                            }
                            rewardEarned = false;
                        } else {
                            if (rewardListener != null) {
                                rewardListener.onReward(false);
                            }
                        }
                    }

                    @Override
                    public void onRewardedVideoAdPlayClicked(TUAdInfo tuAdInfo) {
                        trackAdClick(activity);
                        CustomAdHelper.logEvent(activity, "reward_click");
                    }

                    @Override
                    public void onReward(TUAdInfo tuAdInfo) {
                        // Only recorded here; the listener hears about it when the ad closes.
                        rewardEarned = true;
                    }

                    @Override
                    public void onAgainReward(TUAdInfo tuAdInfo) {

                    }

                    @Override
                    public void onRewardFailed(TUAdInfo tuAdInfo) {

                    }

                    @Override
                    public void onAgainRewardFailed(TUAdInfo tuAdInfo) {

                    }

                    @Override
                    public void onRewardedVideoAdAgainPlayStart(TUAdInfo tuAdInfo) {

                    }

                    @Override
                    public void onRewardedVideoAdAgainPlayEnd(TUAdInfo tuAdInfo) {

                    }

                    @Override
                    public void onRewardedVideoAdAgainPlayFailed(AdError adError, TUAdInfo tuAdInfo) {

                    }

                    @Override
                    public void onRewardedVideoAdAgainPlayClicked(TUAdInfo tuAdInfo) {

                    }
                };
                rewardVideoAd.setAdListener(mExListener);
                // Set just before load(); cleared on show, on failure and on timeout.
                rewardLoading = true;
                rewardVideoAd.load();
                Logger.log("CustomRewardAd", "RewardAd is requested");
                CustomAdHelper.logEvent(activity, "reward_request");
            } else {
                // Empty ids move through the stages without a timeout being scheduled, because the
                // timer is set only inside the non-empty branch.
                Logger.log("CustomRewardAd", "RewardAd not requested, Placement id is null or Empty. Ad number - " + rewardRetryStage.name());
                switch (rewardRetryStage) {
                    case FIRST:
                        rewardRetryStage = RetryStage.SECOND;
                        loadReward(activity, firstAdId, secondAdId, thirdAdId, rewardListener);
                        break;
                    case SECOND:
                        rewardRetryStage = RetryStage.THIRD;
                        loadReward(activity, firstAdId, secondAdId, thirdAdId, rewardListener);
                        break;
                    case THIRD:
                        rewardRetryStage = RetryStage.FIRST;
                        if (rewardListener != null) {
                            rewardListener.onAdFailedToLoad();
                        }
                        break;
                }
            }
        } else {
            // Early exit reports failure at once, with no timeout and no change to the stage.
            Logger.log("CustomRewardAd", "RewardAd not requested. Either Premium User or no internet connection or activity is null or showAd flag is false");
            if (rewardListener != null) {
                rewardListener.onAdFailedToLoad();
            }
        }
    }

    /**
     * Starts a fresh chain from firstAdId. This matters after a timeout, which leaves
     * rewardRetryStage at SECOND or THIRD; loadReward alone would resume from that id.
     */
    static void startRewardLoad(Activity activity, String firstAdId, String secondAdId, String thirdAdId, AppDataUtils.RewardedAdListener rewardListener) {
        rewardRetryStage = RetryStage.FIRST;
        loadReward(activity, firstAdId, secondAdId, thirdAdId, rewardListener);
    }
}
