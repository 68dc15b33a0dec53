/* Stand-in for the ThinkUp (TopOn) ad SDK: only the members the project calls. It serves no ad; every load reports its failure to the listener given. */
package com.thinkup.banner.api;

import android.content.Context;
import android.widget.FrameLayout;

import com.thinkup.core.api.NoFill;

import java.util.Map;

public class TUBannerView extends FrameLayout {
    private String placementId;
    private TUBannerExListener listener;

    public TUBannerView(Context context) {
        super(context);
    }

    public void setPlacementId(String placementId) {
        this.placementId = placementId;
    }

    public void setBannerAdListener(TUBannerExListener listener) {
        this.listener = listener;
    }

    public void setLocalExtra(Map<String, Object> extra) {
    }

    public void loadAd() {
        TUBannerExListener l = listener;
        if (l != null) NoFill.post(() -> l.onBannerFailed(NoFill.error(placementId)));
    }
}
