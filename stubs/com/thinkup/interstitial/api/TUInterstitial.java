/* Stand-in for the ThinkUp (TopOn) ad SDK: only the members the project calls. It serves no ad; every load reports its failure to the listener given. */
package com.thinkup.interstitial.api;

import android.app.Activity;
import android.content.Context;

import com.thinkup.core.api.NoFill;

public class TUInterstitial {
    private final String placementId;
    private TUInterstitialExListener listener;

    public TUInterstitial(Context context, String placementId) {
        this.placementId = placementId;
    }

    public void setAdListener(TUInterstitialExListener listener) {
        this.listener = listener;
    }

    public void load() {
        TUInterstitialExListener l = listener;
        if (l != null) NoFill.post(() -> l.onInterstitialAdLoadFail(NoFill.error(placementId)));
    }

    public boolean isAdReady() {
        return false;
    }

    public void show(Activity activity) {
    }
}
