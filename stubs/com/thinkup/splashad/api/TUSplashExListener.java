/* Stand-in for the ThinkUp (TopOn) ad SDK: only the members the project calls. It serves no ad; every load reports its failure to the listener given. */
package com.thinkup.splashad.api;

import android.content.Context;

import com.thinkup.core.api.TUAdInfo;
import com.thinkup.core.api.TUNetworkConfirmInfo;

public interface TUSplashExListener extends TUSplashAdListener {
    void onDeeplinkCallback(TUAdInfo info, boolean success);
    void onDownloadConfirm(Context context, TUAdInfo info, TUNetworkConfirmInfo confirmInfo);
}
