/* Stand-in for the ThinkUp (TopOn) ad SDK: only the members the project calls. It serves no ad; every load reports its failure to the listener given. */
package com.thinkup.splashad.api;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;

import com.thinkup.core.api.NoFill;

public class TUSplashAd {
    private final String placementId;
    private TUSplashAdListener listener;

    public TUSplashAd(Context context, String placementId, TUSplashExListener listener) {
        this.placementId = placementId;
        this.listener = listener;
    }

    public void setAdListener(TUSplashAdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        TUSplashAdListener l = listener;
        if (l != null) NoFill.post(() -> l.onNoAdError(NoFill.error(placementId)));
    }

    public boolean isAdReady() {
        return false;
    }

    public void show(Activity activity, ViewGroup container) {
    }
}
