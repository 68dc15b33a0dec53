/*
 * Loads AdMob banners into a container, falling back across up to three ad unit ids through the
 * shared currentNetwork field. Each empty id or failed load moves it from FIRST to SECOND to
 * THIRD, and a successful load resets it to FIRST. When THIRD fails, loadBanner gives up after one
 * failure report, while loadAutoRefreshBanner posts a retry on the main looper after the given
 * number of seconds, held in refreshHandler and refreshRunnable. On success, older AdViews in the
 * container are destroyed and replaced by the new one. Requests, loads, impressions, clicks and
 * failures are logged as analytics events, and paid events are logged as revenue through
 * AnalyticsLogger.
 */
package com.jaltanix.customadstimer;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdValue;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;

import com.cynenix.imagecompressor.Utilities.ConnectivityReceiver;
import logging.Logger;

abstract class BannerAdHelper {

    /**
     * Fallback steps, tried in declaration order; each one maps to one of the three ad unit ids
     * passed to the load methods.
     */
    enum BannerAdSource {
        FIRST,
        SECOND,
        THIRD
    }

    /**
     * Shared by both load paths and by every caller: it advances on each empty id or failed load,
     * and returns to FIRST after a success or after THIRD fails.
     */
    static BannerAdSource currentNetwork = BannerAdSource.FIRST;

    /**
     * Copies FIRST once, when the class initialises; later moves of currentNetwork do not change
     * it.
     */
    static BannerAdSource defaultNetwork = currentNetwork;


    /**
     * Hold the pending auto-refresh retry posted on the main looper; cancelAutoRefresh removes it
     * and nulls both fields, while a successful load only removes the callback.
     */
    static Handler refreshHandler;
    static Runnable refreshRunnable;

    static boolean autoRefreshEnabled = true;
    static boolean isBannerLoading = false;


    /**
     * Does nothing unless both fields are set; because it nulls them, a second call in a row does
     * nothing.
     */
    static void cancelAutoRefresh() {
        if (refreshHandler != null && refreshRunnable != null) {
            refreshHandler.removeCallbacks(refreshRunnable);
            refreshHandler = null;
            refreshRunnable = null;
        }
    }

    /**
     * With a null listener, the failure reaches no caller.
     */
    static void notifyAdFailed(AppDataUtils.BannerAdListener listener) {
        if (listener != null) {
            listener.onAdFailedToLoad();
        }
    }

    /**
     * Destroys every AdView child except keep but does not detach any of them; removeAllViews in
     * onAdLoaded detaches them right after. Nothing is removed during the loop, so indexing up to
     * getChildCount stays valid.
     */
    private static void destroyOldBanners(ViewGroup adContainer, AdView keep) {
        for (int i = 0; i < adContainer.getChildCount(); i++) {
            View child = adContainer.getChildAt(i);
            if (child instanceof AdView && child != keep) {
                ((AdView) child).destroy();
            }
        }
    }

    /**
     * The auto-refresh path reports under the same Banner label, so analytics cannot tell the two
     * paths apart by format.
     */
    private static void onPaidBannerEvent(Activity activity, String adUnitId, AdValue adValue) {
        logImpressionRevenue(activity, "Banner", adValue, adUnitId);
    }

    private static void onPaidAutoRefreshEvent(Activity activity, String adUnitId, AdValue adValue) {
        logImpressionRevenue(activity, "Banner", adValue, adUnitId);
    }

    /**
     * Empty body; a click leads only to the banner_click event that the listeners log after this
     * call.
     */
    static void onBannerClick(Context context) {
    }

    /**
     * Run by the delayed refreshRunnable: logs a refresh event and starts a new pass from
     * currentNetwork, which the THIRD branch has already reset to FIRST.
     */
    private static void startAutoRefresh(Activity activity, ViewGroup adContainer, View loader,
                                         String adId, String adId2, String adId3, AppDataUtils.BannerSize bannerSize,
                                         int seconds, AppDataUtils.BannerAdListener bannerAdListener) {

        Logger.log("CustomBannerAd", "BannerAd(Google Auto Refresh) is auto refresh.");
        logBannerEvent(activity, "banner_auto_refresh_custom_when_ad_fail");

        loadAutoRefreshBanner(activity, adContainer, loader, adId, adId2, adId3, bannerSize,
                seconds, bannerAdListener);
    }

    /**
     * Each paid event becomes two Firebase events, ad_impression and network_ad_impression, with
     * identical parameters.
     */
    static void logImpressionRevenue(Context context, String name, AdValue adValue, String adUnitId) {
        AnalyticsLogger.logAdmobRevenue(context, "ad_impression", adValue, adUnitId, name);
        AnalyticsLogger.logAdmobRevenue(context, "network_ad_impression", adValue, adUnitId, name);
    }

    static void loadAutoRefreshBanner(Activity activity, ViewGroup adContainer, View loader,
                                      String adId, String adId2, String adId3,
                                      AppDataUtils.BannerSize bannerSize, int seconds, AppDataUtils.BannerAdListener bannerAdListener) {

        // Preconditions are a non-null activity and container, a non-premium user and a network
        // connection; if any fails, the listener hears of the failure and no retry is scheduled,
        // so auto-refresh stops here.
        if (activity == null || AdManager.isPremiumUser() || !ConnectivityReceiver.isConnected(activity) || adContainer == null) {
            Logger.log("CustomBannerAd", "BannerAd(Google Auto Refresh) not requested. " +
                    "Either Premium User or no internet connection or activity is null or adContainer is null or showAd flag is false");
            notifyAdFailed(bannerAdListener);
            return;
        }

        String adUnitId;
        // Maps the current step to its id; the default branch keeps adUnitId assigned on every
        // path, as Java requires.
        switch (currentNetwork) {
            case FIRST:
                adUnitId = adId;
                break;
            case SECOND:
                adUnitId = adId2;
                break;
            case THIRD:
                adUnitId = adId3;
                break;
            default:
                adUnitId = adId;
                break;
        }

        // A null or empty id is skipped without a request: the step advances and the method calls
        // itself again. With only adId3 set, FIRST and SECOND are skipped in two nested calls and
        // THIRD is requested.
        if (adUnitId == null || adUnitId.isEmpty()) {
            Logger.log("CustomBannerAd", "BannerAd(Google Auto Refresh) not requested, " +
                    "Placement id is null or Empty. Ad number - " + currentNetwork.name());

            switch (currentNetwork) {
                case FIRST:
                    currentNetwork = BannerAdSource.SECOND;
                    loadAutoRefreshBanner(activity, adContainer, loader, adId, adId2, adId3,
                            bannerSize, seconds, bannerAdListener);
                    break;
                case SECOND:
                    currentNetwork = BannerAdSource.THIRD;
                    loadAutoRefreshBanner(activity, adContainer, loader, adId, adId2, adId3,
                            bannerSize, seconds, bannerAdListener);
                    break;
                case THIRD:
                    // all placements tried: report failure and retry after the delay
                    currentNetwork = BannerAdSource.FIRST;
                    notifyAdFailed(bannerAdListener);
                    cancelAutoRefresh();
                    // The cancelAutoRefresh call above drops any earlier pending retry before this
                    // one replaces the fields.
                    refreshHandler = new Handler(Looper.getMainLooper());
                    refreshRunnable = () -> startAutoRefresh(activity, adContainer, loader, adId, adId2, adId3,
                            bannerSize, seconds, bannerAdListener);
                    // seconds is widened to long before the multiply, so 30 gives a 30000 ms
                    // delay, and large values cannot overflow int.
                    refreshHandler.postDelayed(refreshRunnable, seconds * 1000L);
                    break;
            }

            return;
        }


        AdSize adSize;
        AdRequest adRequest;

        // bannerSize must not be null, since a switch on a null enum throws NullPointerException.
        // The fixed sizes send a plain request; INLINE and the default derive an adaptive size
        // from the screen width in dp; COLLAPSIBLE adds the collapsible=bottom network extra for
        // the AdMob adapter.
        switch (bannerSize) {
            case LARGE_BANNER:
                adSize = AdSize.LARGE_BANNER;
                adRequest = new AdRequest.Builder().build();
                break;
            case MEDIUM_RECTANGLE:
                adSize = AdSize.MEDIUM_RECTANGLE;
                adRequest = new AdRequest.Builder().build();
                break;
            case INLINE:
                adSize = AdSize.getCurrentOrientationInlineAdaptiveBannerAdSize(activity, AppDataUtils.getScreenWidthDp(activity));
                adRequest = new AdRequest.Builder().build();
                break;
            case COLLAPSIBLE:
                adSize = AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(activity, AppDataUtils.getScreenWidthDp(activity));
                Bundle bundle = new Bundle();
                bundle.putString("collapsible", "bottom");
                adRequest = new AdRequest.Builder().addNetworkExtrasBundle(AdMobAdapter.class, bundle).build();
                break;
            default:
                adSize = AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(activity, AppDataUtils.getScreenWidthDp(activity));
                adRequest = new AdRequest.Builder().build();
                break;
        }

        AdView adView = new AdView(activity);
        adView.setAdSize(adSize);
        adView.setAdUnitId(adUnitId);
        adView.loadAd(adRequest);
        // adUnitId is captured for each AdView, so revenue names the id that was actually loaded
        // even after currentNetwork moves on.
        adView.setOnPaidEventListener(value -> {
            onPaidAutoRefreshEvent(activity, adUnitId, value);
        });

        adView.setAdListener(new AdListener() {
            @Override
            public void onAdClicked() {
                super.onAdClicked();
                onBannerClick(activity);
                logBannerEvent(activity, "banner_click");
            }

            @Override
            public void onAdClosed() {
                super.onAdClosed();
            }

            @Override
            public void onAdFailedToLoad(LoadAdError adError) {
                super.onAdFailedToLoad(adError);
                // Logs currentNetwork before it is advanced below, so the message names the step
                // that failed.
                Logger.log("CustomBannerAd", "BannerAd(Google Auto Refresh) is failed to load. " + "Error - " + adError + " Ad id - " + adUnitId + " Ad number - " + currentNetwork.name());
                logBannerEvent(activity, "banner_fail");
                // The failed view was never added to the container, so it is destroyed here rather
                // than by destroyOldBanners.
                adView.destroy();

                // Same fallback as in the empty-id case: a FIRST failure moves to SECOND, SECOND
                // moves to THIRD, and a THIRD failure resets to FIRST, reports failure and posts a
                // retry after seconds.
                switch (currentNetwork) {
                    case FIRST:
                        currentNetwork = BannerAdSource.SECOND;
                        loadAutoRefreshBanner(activity, adContainer, loader, adId, adId2, adId3,
                                bannerSize, seconds, bannerAdListener);
                        break;
                    case SECOND:
                        currentNetwork = BannerAdSource.THIRD;
                        loadAutoRefreshBanner(activity, adContainer, loader, adId, adId2, adId3,
                                bannerSize, seconds, bannerAdListener);
                        break;
                    case THIRD:
                        currentNetwork = BannerAdSource.FIRST;
                        notifyAdFailed(bannerAdListener);
                        cancelAutoRefresh();
                        refreshHandler = new Handler(Looper.getMainLooper());
                        refreshRunnable = () -> startAutoRefresh(activity, adContainer, loader, adId, adId2, adId3,
                                bannerSize, seconds, bannerAdListener);
                        refreshHandler.postDelayed(refreshRunnable, seconds * 1000L);
                        break;
                }
            }

            @Override
            public void onAdImpression() {
                super.onAdImpression();
                Logger.log("CustomBannerAd", "BannerAd(Google Auto Refresh) is show. Ad id - " + adUnitId);
                logBannerEvent(activity, "banner_show");
            }

            @Override
            public void onAdLoaded() {
                super.onAdLoaded();

                // A success removes any pending retry but leaves both fields set; no new refresh
                // is posted from here, so after a success the cycle stops until a caller loads
                // again.
                if (refreshHandler != null && refreshRunnable != null){
                    refreshHandler.removeCallbacks(refreshRunnable);
                }

                Logger.log("CustomBannerAd", "BannerAd(Google Auto Refresh) is loaded. Ad id - " + adUnitId + " Ad number - " + currentNetwork.name());
                logBannerEvent(activity, "banner_load");

                // Order matters here: old AdViews are destroyed while they are still children,
                // then every child, including any non-banner view, is removed before the new
                // banner is added.
                destroyOldBanners(adContainer, adView);
                adContainer.removeAllViews(); // clear previous ads
                adContainer.setVisibility(View.VISIBLE);
                adContainer.addView(adView);

                if (bannerAdListener != null) {
                    bannerAdListener.onAdLoaded();
                }


                // Reset last, after the listener call, so the next load starts from the first id.
                currentNetwork = BannerAdSource.FIRST;
            }

            @Override
            public void onAdOpened() {
                super.onAdOpened();
            }

            @Override
            public void onAdSwipeGestureClicked() {
                super.onAdSwipeGestureClicked();
            }
        });

        // Logged after loadAd has been called; each attempt that sends a request logs its own
        // banner_request.
        Logger.log("CustomBannerAd", "BannerAd(Google Auto Refresh) Requested.");
        logBannerEvent(activity, "banner_request");
    }

    /**
     * One-shot form of loadAutoRefreshBanner, with the same preconditions, id fallback and
     * display, but after THIRD it reports failure once and schedules nothing.
     */
    static void loadBanner(Activity activity, ViewGroup adContainer, View loader,
                           String adId, String adId2, String adId3,
                           AppDataUtils.BannerSize bannerSize, AppDataUtils.BannerAdListener bannerAdListener) {
        if (activity == null || AdManager.isPremiumUser() || !ConnectivityReceiver.isConnected(activity) || adContainer == null) {
            Logger.log("CustomBannerAd", "BannerAd(Google) not requested. " +
                    "Either Premium User or no internet connection or activity is null or adContainer is null or showAd flag is false");
            notifyAdFailed(bannerAdListener);
            return;
        }

        String adUnitId;
        switch (currentNetwork) {
            case FIRST:
                adUnitId = adId;
                break;
            case SECOND:
                adUnitId = adId2;
                break;
            case THIRD:
                adUnitId = adId3;
                break;
            default:
                adUnitId = adId;
                break;
        }

        // Empty ids are skipped by calling this method again, as in the auto-refresh path; if all
        // three ids are empty, the call ends with currentNetwork at FIRST and one failure
        // reported.
        if (adUnitId == null || adUnitId.isEmpty()) {
            Logger.log("CustomBannerAd", "BannerAd(Google) not requested, " +
                    "Placement id is null or Empty. Ad number - " + currentNetwork.name());

            switch (currentNetwork) {
                case FIRST:
                    currentNetwork = BannerAdSource.SECOND;
                    loadBanner(activity, adContainer, loader, adId, adId2, adId3, bannerSize, bannerAdListener);
                    break;
                case SECOND:
                    currentNetwork = BannerAdSource.THIRD;
                    loadBanner(activity, adContainer, loader, adId, adId2, adId3, bannerSize, bannerAdListener);
                    break;
                case THIRD:
                    currentNetwork = BannerAdSource.FIRST;
                    notifyAdFailed(bannerAdListener);
                    break;
            }
            return;
        }

        AdSize adSize;
        AdRequest adRequest;

        switch (bannerSize) {
            case LARGE_BANNER:
                adSize = AdSize.LARGE_BANNER;
                adRequest = new AdRequest.Builder().build();
                break;
            case MEDIUM_RECTANGLE:
                adSize = AdSize.MEDIUM_RECTANGLE;
                adRequest = new AdRequest.Builder().build();
                break;
            case INLINE:
                adSize = AdSize.getCurrentOrientationInlineAdaptiveBannerAdSize(activity, AppDataUtils.getScreenWidthDp(activity));
                adRequest = new AdRequest.Builder().build();
                break;
            case COLLAPSIBLE:
                adSize = AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(activity, AppDataUtils.getScreenWidthDp(activity));
                Bundle bundle = new Bundle();
                bundle.putString("collapsible", "bottom");
                adRequest = new AdRequest.Builder().addNetworkExtrasBundle(AdMobAdapter.class, bundle).build();
                break;
            default:
                adSize = AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(activity, AppDataUtils.getScreenWidthDp(activity));
                adRequest = new AdRequest.Builder().build();
                break;
        }

        AdView adView = new AdView(activity);
        adView.setAdSize(adSize);
        adView.setAdUnitId(adUnitId);
        adView.loadAd(adRequest);
        adView.setOnPaidEventListener(value -> {
            onPaidBannerEvent(activity, adUnitId, value);
        });
        adView.setAdListener(new AdListener() {
            @Override
            public void onAdClicked() {
                super.onAdClicked();
                onBannerClick(activity);
                logBannerEvent(activity, "banner_click");
            }

            @Override
            public void onAdClosed() {
                super.onAdClosed();
            }

            @Override
            public void onAdFailedToLoad(LoadAdError adError) {
                super.onAdFailedToLoad(adError);
                Logger.log("CustomBannerAd", "BannerAd(Google) is failed to load. " + "Error - " + adError + " Ad id - " + adUnitId + " Ad number - " + currentNetwork.name());
                logBannerEvent(activity, "banner_fail");
                // Destroys the unused view, then tries the next id; a THIRD failure ends this
                // chain of calls with one failure report and no retry.
                adView.destroy();

                switch (currentNetwork) {
                    case FIRST:
                        currentNetwork = BannerAdSource.SECOND;
                        loadBanner(activity, adContainer, loader, adId, adId2, adId3, bannerSize, bannerAdListener);
                        break;
                    case SECOND:
                        currentNetwork = BannerAdSource.THIRD;
                        loadBanner(activity, adContainer, loader, adId, adId2, adId3, bannerSize, bannerAdListener);
                        break;
                    case THIRD:
                        currentNetwork = BannerAdSource.FIRST;
                        notifyAdFailed(bannerAdListener);
                        break;
                }
            }

            @Override
            public void onAdImpression() {
                super.onAdImpression();
                Logger.log("CustomBannerAd", "BannerAd(Google) is show. Ad id - " + adUnitId);
                logBannerEvent(activity, "banner_show");
            }

            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                Logger.log("CustomBannerAd", "BannerAd(Google) is loaded. Ad id - " + adUnitId + " Ad number - " + currentNetwork.name());
                logBannerEvent(activity, "banner_load");


                // Same replacement order as in the auto-refresh path: destroy the old banners,
                // clear the container, show it, then add the new view.
                destroyOldBanners(adContainer, adView);
                adContainer.removeAllViews(); // clear previous ads
                adContainer.setVisibility(View.VISIBLE);
                adContainer.addView(adView);

                if (bannerAdListener != null) {
                    bannerAdListener.onAdLoaded();
                }

                // Reset so that a later loadBanner or refresh starts from the first id.
                currentNetwork = BannerAdSource.FIRST;
            }

            @Override
            public void onAdOpened() {
                super.onAdOpened();
            }

            @Override
            public void onAdSwipeGestureClicked() {
                super.onAdSwipeGestureClicked();
            }
        });

        Logger.log("CustomBannerAd", "BannerAd(Google) Requested.");
        logBannerEvent(activity, "banner_request");
    }

    /**
     * With an empty name and value, logEventWithParam sends the event with a null bundle, so
     * banner events carry no parameters.
     */
    static void logBannerEvent(Context context, String event) {
        AnalyticsLogger.logEventWithParam(context, event, "", "");
    }
}
