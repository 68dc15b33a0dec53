package com.cynenix.imagecompressor.adutils

import android.app.Activity
import android.widget.LinearLayout
import com.facebook.shimmer.ShimmerFrameLayout
import com.jaltanix.customadstimer.AppDataUtils
import app.util.PrefsHelper

object AdsManager {


    /**
     * Passes every argument unchanged to AppDataUtils.showAdWithCallbackAndId; eventCallback may
     * be null.
     */
    fun loadAndShowBannerAd(
        activity: Activity, layout: LinearLayout, shimmer: ShimmerFrameLayout,
        key: String, size: AppDataUtils.BannerSize, eventCallback: AppDataUtils.BannerAdListener? = null
    ) {
        AppDataUtils.showAdWithCallbackAndId(
            activity, layout, shimmer, key, size, eventCallback
        )
    }

    /**
     * Passes every argument unchanged to AppDataUtils.showAppOpenAd.
     */
    fun loadAndShowNativeAd(
        activity: Activity, layout: LinearLayout, shimmer: ShimmerFrameLayout,
        key: String, i: Int, eventCallback: AppDataUtils.NativeAdListener? = null
    ) {
        AppDataUtils.showAppOpenAd(
            activity, layout, shimmer, key, i, eventCallback
        )
    }

    /**
     * Everything except adsList and itemPosition may be null, and all of it goes unchanged to
     * AppDataUtils.showRewardedAd.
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
        AppDataUtils.showRewardedAd(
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

        AppDataUtils.adLoadInterval(
            activity, layout, shimmer, key, size,
            timer, eventCallback
        )
    }

    // after interstitial closed redirect on target
    fun showInterstitialAdRedirectWhenAdClose(
        myCurrentActivity: Activity?, adId: String?, intentCallBack: AppDataUtils.AdCloseListener?
    ) {
        AppDataUtils.showBannerAd(myCurrentActivity, adId, intentCallBack)
    }

    // after interstitial closed redirect on target without custom ad
    fun showInterstitialAdRedirectWhenAdCloseWithoutCustomAd(
        myCurrentActivity: Activity?, adId: String?, intentCallBack: AppDataUtils.AdCloseListener?
    ) {
        AppDataUtils.showInterstitialAd(myCurrentActivity, adId, intentCallBack)
    }

    // while interstitial ad showing redirect on target
    fun showInterstitialAdRedirectWhileAdShowing(
        myCurrentActivity: Activity?, adId: String?, intentCallBack: AppDataUtils.AdCloseListener?
    ) {
        AppDataUtils.showNativeAd(myCurrentActivity, adId, intentCallBack)
    }


    fun showRewardAd(
        activity: Activity, key: String, interKey: String,
        onRewardGot: (Boolean) -> Unit, interstitialAdCloseCallback: AppDataUtils.AdCloseListener?
    ) {
        AppDataUtils.showBannerWithSize(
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
}
