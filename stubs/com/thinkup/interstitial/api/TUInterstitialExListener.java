/* Stand-in for the ThinkUp (TopOn) ad SDK: only the members the project calls. It serves no ad; every load reports its failure to the listener given. */
package com.thinkup.interstitial.api;

import android.content.Context;

import com.thinkup.core.api.AdError;
import com.thinkup.core.api.TUAdInfo;
import com.thinkup.core.api.TUNetworkConfirmInfo;

public interface TUInterstitialExListener {
    void onInterstitialAdLoaded();
    void onInterstitialAdLoadFail(AdError adError);
    void onInterstitialAdClicked(TUAdInfo info);
    void onInterstitialAdShow(TUAdInfo info);
    void onInterstitialAdClose(TUAdInfo info);
    void onInterstitialAdVideoStart(TUAdInfo info);
    void onInterstitialAdVideoEnd(TUAdInfo info);
    void onInterstitialAdVideoError(AdError adError);
    void onDeeplinkCallback(TUAdInfo info, boolean success);
    void onDownloadConfirm(Context context, TUAdInfo info, TUNetworkConfirmInfo confirmInfo);
}
