package com.cynenix.imagecompressor.adutils

import android.app.Activity
import android.view.ViewGroup
import android.widget.LinearLayout
import com.facebook.shimmer.ShimmerFrameLayout
import com.jaltanix.customadstimer.AppDataUtils
import app.util.PrefsHelper

object AdsManager {


    /**
     * Passes every argument unchanged to AppDataUtils.showBannerAd; eventCallback may
     * be null.
     */
    fun loadAndShowBannerAd(
        activity: Activity, layout: ViewGroup, shimmer: ShimmerFrameLayout,
        key: String, size: AppDataUtils.BannerSize, eventCallback: AppDataUtils.BannerAdListener? = null
    ) {
        AppDataUtils.showBannerAd(
            activity, layout, shimmer, key, size, eventCallback
        )
    }

    /**
     * Passes every argument unchanged to AppDataUtils.showNativeAd.
     */
    fun loadAndShowNativeAd(
        activity: Activity, layout: ViewGroup, shimmer: ShimmerFrameLayout,
        key: String, i: Int, eventCallback: AppDataUtils.NativeAdListener? = null
    ) {
        AppDataUtils.showNativeAd(
            activity, layout, shimmer, key, i, eventCallback
        )
    }

    /**
     * Everything except adsList and itemPosition may be null, and all of it goes unchanged to
     * AppDataUtils.showNativeAd.
     */
    fun loadAndShowNativeAdRecyclerView(
        myCurrentActivity: Activity?,
        linearLayout: LinearLayout?,
        shimmerFrameLayout: ShimmerFrameLayout?,
        adId: String?,
        i: Int,
        adsList: ArrayList<Any>,
        itemPosition: Int,
        eventCallback: AppDataUtils.NativeAdListener?
    ) {
        AppDataUtils.showNativeAd(
            myCurrentActivity, linearLayout, shimmerFrameLayout, adId, i, adsList, itemPosition, eventCallback
        )
    }

    fun loadBannerAdAutoRefresh(
        activity: Activity, layout: LinearLayout, shimmer: ShimmerFrameLayout,
        key: String, size: AppDataUtils.BannerSize, eventCallback: AppDataUtils.BannerAdListener? = null
    ) {
        // The stored value is divided by 1000 with integer truncation: 30000 gives 30, 1500 gives
        // 1, and a missing key gives 0.
        val timer =
            (PrefsHelper.getLong("auto_refresh_ad_timer_in_seconds_for_banner_and_native", 0L) / 1000L).toInt()

        AppDataUtils.showBannerAd(
            activity, layout, shimmer, key, size,
            timer, eventCallback
        )
    }

    // after interstitial closed redirect on target
    fun showInterstitialAdRedirectWhenAdClose(
        myCurrentActivity: Activity?, adId: String?, intentCallBack: AppDataUtils.AdCloseListener?
    ) {
        AppDataUtils.showInterstitialAd(myCurrentActivity, adId, intentCallBack)
    }

    // after interstitial closed redirect on target without custom ad
    fun showInterstitialAdRedirectWhenAdCloseWithoutCustomAd(
        myCurrentActivity: Activity?, adId: String?, intentCallBack: AppDataUtils.AdCloseListener?
    ) {
        AppDataUtils.showInterstitialAdWithoutCustom(myCurrentActivity, adId, intentCallBack)
    }

    // while interstitial ad showing redirect on target
    fun showInterstitialAdRedirectWhileAdShowing(
        myCurrentActivity: Activity?, adId: String?, intentCallBack: AppDataUtils.AdCloseListener?
    ) {
        AppDataUtils.showInterstitialAdWithLoader(myCurrentActivity, adId, intentCallBack)
    }


    fun showRewardAd(
        activity: Activity, key: String, interKey: String,
        onRewardGot: (Boolean) -> Unit, interstitialAdCloseCallback: AppDataUtils.AdCloseListener?
    ) {
        AppDataUtils.showRewardAd(
            activity, key, object : AppDataUtils.RewardedAdListener {
                // A successful load needs no action here.
                override fun onAdLoaded() {}

                // If the rewarded ad fails to load, the interstitial for interKey is shown
                // instead, with interstitialAdCloseCallback handed on to it.
                override fun onAdFailedToLoad() {
                    showInterstitialAdRedirectWhenAdClose(
                        activity, interKey, interstitialAdCloseCallback
                    )
                }

                // The status is forwarded as is; in this listener only onReward calls onRewardGot.
                override fun onReward(status: Boolean) = onRewardGot(status)
            }
        )
    }

    /** Told whether the screen should go on with its action: true once the interstitial is over. */
    fun interface InterstitialCallback {
        fun onResult(doAction: Boolean)
    }

    // after interstitial closed (or when none is shown) the callback goes on with true
    fun showInterstitialAd(activity: Activity?, adId: String?, callback: InterstitialCallback) {
        showInterstitialAdRedirectWhenAdClose(activity, adId) { callback.onResult(true) }
    }
}
