/* Stand-in for the ThinkUp (TopOn) ad SDK: only the members the project calls. It serves no ad; every load reports its failure to the listener given. */
package com.thinkup.rewardvideo.api;

import android.content.Context;

import com.thinkup.core.api.AdError;
import com.thinkup.core.api.TUAdInfo;
import com.thinkup.core.api.TUNetworkConfirmInfo;

public interface TURewardVideoExListener {
    void onRewardedVideoAdLoaded();
    void onRewardedVideoAdFailed(AdError adError);
    void onRewardedVideoAdPlayStart(TUAdInfo info);
    void onRewardedVideoAdPlayEnd(TUAdInfo info);
    void onRewardedVideoAdPlayFailed(AdError adError, TUAdInfo info);
    void onRewardedVideoAdClosed(TUAdInfo info);
    void onRewardedVideoAdPlayClicked(TUAdInfo info);
    void onReward(TUAdInfo info);
    void onAgainReward(TUAdInfo info);
    void onRewardFailed(TUAdInfo info);
    void onAgainRewardFailed(TUAdInfo info);
    void onRewardedVideoAdAgainPlayStart(TUAdInfo info);
    void onRewardedVideoAdAgainPlayEnd(TUAdInfo info);
    void onRewardedVideoAdAgainPlayFailed(AdError adError, TUAdInfo info);
    void onRewardedVideoAdAgainPlayClicked(TUAdInfo info);
    void onDeeplinkCallback(TUAdInfo info, boolean success);
    void onDownloadConfirm(Context context, TUAdInfo info, TUNetworkConfirmInfo confirmInfo);
}
