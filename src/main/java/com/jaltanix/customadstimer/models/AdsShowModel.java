package com.jaltanix.customadstimer.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One entry of the stored JSON "show_key_of_ads": whether the placement of that name shows ads.
 */
public class AdsShowModel {

    @Expose
    @SerializedName("placement_name")
    String placementName;

    @Expose
    @SerializedName("show_ad")
    boolean showAd;

    public String getPlacementName() {
        return placementName;
    }

    public boolean isShowAd() {
        return showAd;
    }
}
