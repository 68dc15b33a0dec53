/* Stand-in for the ThinkUp (TopOn) ad SDK: only the members the project calls. It serves no ad; every load reports its failure to the listener given. */
package com.thinkup.banner.api;

import android.content.Context;

import com.thinkup.core.api.AdError;
import com.thinkup.core.api.TUAdInfo;
import com.thinkup.core.api.TUNetworkConfirmInfo;

public interface TUBannerExListener {
    void onBannerLoaded();
    void onBannerFailed(AdError adError);
    void onBannerClicked(TUAdInfo info);
    void onBannerShow(TUAdInfo info);
    void onBannerClose(TUAdInfo info);
    void onBannerAutoRefreshed(TUAdInfo info);
    void onBannerAutoRefreshFail(AdError adError);
    void onDeeplinkCallback(boolean refresh, TUAdInfo info, boolean success);
    void onDownloadConfirm(Context context, TUAdInfo info, TUNetworkConfirmInfo confirmInfo);
}
