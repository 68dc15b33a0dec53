/* Stand-in for the ThinkUp (TopOn) ad SDK: only the members the project calls. It serves no ad; every load reports its failure to the listener given. */
package com.thinkup.rewardvideo.api;

import android.app.Activity;
import android.content.Context;

import com.thinkup.core.api.NoFill;

public class TURewardVideoAd {
    private final String placementId;
    private TURewardVideoExListener listener;

    public TURewardVideoAd(Context context, String placementId) {
        this.placementId = placementId;
    }

    public void setAdListener(TURewardVideoExListener listener) {
        this.listener = listener;
    }

    public void load() {
        TURewardVideoExListener l = listener;
        if (l != null) NoFill.post(() -> l.onRewardedVideoAdFailed(NoFill.error(placementId)));
    }

    public boolean isAdReady() {
        return false;
    }

    public void show(Activity activity) {
    }
}
