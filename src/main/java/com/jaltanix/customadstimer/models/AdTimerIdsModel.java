package com.jaltanix.customadstimer.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One entry of the stored JSON "ad_data_ids": the three waterfall ids of a placement type and,
 * for "Interstitial", the cool-down between two interstitials in seconds.
 */
public class AdTimerIdsModel {

    @Expose
    @SerializedName("placement_type")
    String placementType;

    @Expose
    @SerializedName("ad_id_1")
    String adId1;

    @Expose
    @SerializedName("ad_id_2")
    String adId2;

    @Expose
    @SerializedName("ad_id_3")
    String adId3;

    @Expose
    @SerializedName("timer")
    int timer;

    @Expose
    @SerializedName("timer_non_organic")
    int timerNonOrganic;

    public String getPlacementType() {
        return placementType;
    }

    public String getAdId1() {
        return adId1;
    }

    public String getAdId2() {
        return adId2;
    }

    public String getAdId3() {
        return adId3;
    }

    public int getTimer() {
        return timer;
    }

    public int getTimerNonOrganic() {
        return timerNonOrganic;
    }
}
