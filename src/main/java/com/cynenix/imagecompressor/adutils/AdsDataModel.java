/*
 * Holds one ad placement entry for Gson: @SerializedName maps the JSON keys facebook_id,
 * google_id, placement_name and show onto these fields, so renaming a field leaves the keys read
 * unchanged. Every value, show included, is kept as a raw String.
 */
package com.cynenix.imagecompressor.adutils;

import com.google.gson.annotations.SerializedName;

public class AdsDataModel {
    @SerializedName("facebook_id")
    public String facebookId;
    @SerializedName("google_id")
    public String googleId;

    @SerializedName("placement_name")
    public String placementName;
    @SerializedName("show")
    public String show;

    public String getFacebookId() {
        return facebookId;
    }

    public String getGoogleId() {
        return googleId;
    }

    public String getPlacementName() {
        return placementName;
    }

    public String getShow() {
        return show;
    }

    public void setFacebookId(String facebookId) {
        this.facebookId = facebookId;
    }

    public void setGoogleId(String googleId) {
        this.googleId = googleId;
    }

    public void setPlacementName(String placementName) {
        this.placementName = placementName;
    }

    public void setShow(String show) {
        this.show = show;
    }
}
