/* Stand-in for the ThinkUp (TopOn) ad SDK: only the members the project calls. It serves no ad; every load reports its failure to the listener given. */
package com.thinkup.nativead.api;

import android.view.View;

/** A loaded native ad. The stand-in never loads one, so no instance is ever handed out. */
public abstract class NativeAd {
    public abstract void setNativeEventListener(TUNativeEventListener listener);
    public abstract void setDislikeCallbackListener(TUNativeDislikeListener listener);
    public abstract boolean isNativeExpress();
    public abstract void renderAdContainer(TUNativeAdView view, View customView);
    public abstract TUNativeMaterial getAdMaterial();
    public abstract void prepare(TUNativeAdView view, TUNativePrepareInfo info);
}
