/* Stand-in for the ThinkUp (TopOn) ad SDK: only the members the project calls. It serves no ad; every load reports its failure to the listener given. */
package com.thinkup.nativead.api;

import android.view.View;
import android.widget.FrameLayout;

import java.util.List;

public class TUNativePrepareInfo {
    public void setTitleView(View view) { }
    public void setDescView(View view) { }
    public void setCtaView(View view) { }
    public void setIconView(View view) { }
    public void setMainImageView(View view) { }
    public void setAdFromView(View view) { }
    public void setAdLogoView(View view) { }
    public void setChoiceViewLayoutParams(FrameLayout.LayoutParams params) { }
    public void setClickViewList(List<View> views) { }
}
