package com.cynenix.imagecompressor.adutils;

import c.f.f.b0.b_2;

/**
 * Holds one ad placement. Every field, show included, is a String and stays null until set.
 */
public class AdsDataModel {
    @b_2("facebook_id")
    public String facebookId;
    @b_2("google_id")
    public String googleId;

    @b_2("placement_name")
    public String placementName;
    @b_2("show")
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
