/* Stand-in for the ThinkUp (TopOn) ad SDK: only the members the project calls. It serves no ad; every load reports its failure to the listener given. */
package com.thinkup.nativead.api;

import android.view.View;

import java.util.List;

public class TUNativePrepareExInfo extends TUNativePrepareInfo {
    public void setCreativeClickViewList(List<View> views) { }
}
