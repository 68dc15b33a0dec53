/* Stand-in for the ThinkUp (TopOn) ad SDK: only the members the project calls. It serves no ad; every load reports its failure to the listener given. */
package com.thinkup.nativead.api;

import android.view.View;

public interface TUNativeMaterial {
    String getTitle();
    String getDescriptionText();
    String getCallToActionText();
    String getAdFrom();
    View getAdIconView();
    String getIconImageUrl();
    View getAdMediaView(Object... args);
    String getVideoUrl();
    String getMainImageUrl();
    View getAdLogoView();
    String getAdChoiceIconUrl();
}
