package com.jaltanix.customadstimer.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One house ("custom") ad of the stored JSON "custom_ad_data_of_interstitial_native_and_banner".
 * adType: 1 native (also the app-open dialog), 2 banner, 3 interstitial (redirectLink opened as a
 * page). mediaURL is an image, or a video when it ends in .mp4.
 */
public class CustomAdModel {

    @Expose
    @SerializedName("ad_type")
    int adType;

    @Expose
    @SerializedName("ad_title")
    String adTitle;

    @Expose
    @SerializedName("ad_description")
    String adDescription;

    @Expose
    @SerializedName("button_text")
    String buttonText;

    @Expose
    @SerializedName("icon_url")
    String iconURL;

    @Expose
    @SerializedName("media_url")
    String mediaURL;

    @Expose
    @SerializedName("redirect_link")
    String redirectLink;

    public int getAdType() {
        return adType;
    }

    public String getAdTitle() {
        return adTitle;
    }

    public String getAdDescription() {
        return adDescription;
    }

    public String getButtonText() {
        return buttonText;
    }

    public String getIconURL() {
        return iconURL;
    }

    public String getMediaURL() {
        return mediaURL;
    }

    public String getRedirectLink() {
        return redirectLink;
    }
}
