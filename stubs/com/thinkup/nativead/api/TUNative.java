/* Stand-in for the ThinkUp (TopOn) ad SDK: only the members the project calls. It serves no ad; every load reports its failure to the listener given. */
package com.thinkup.nativead.api;

import android.content.Context;

import com.thinkup.core.api.NoFill;

public class TUNative {
    private final String placementId;
    private final TUNativeNetworkListener listener;

    public TUNative(Context context, String placementId, TUNativeNetworkListener listener) {
        this.placementId = placementId;
        this.listener = listener;
    }

    public void makeAdRequest() {
        if (listener != null) NoFill.post(() -> listener.onNativeAdLoadFail(NoFill.error(placementId)));
    }

    /** Null: nothing was ever loaded. */
    public NativeAd getNativeAd() {
        return null;
    }
}
