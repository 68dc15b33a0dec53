/*
 * Holds a link and its title, read from JSON by Gson under the keys "url" and "title".
 */
package com.jaltanix.customadstimer.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class URLData {

    @Expose
    @SerializedName("url")
    String URL;

    @Expose
    @SerializedName("title")
    String title;

    public String getTitle() {
        return title;
    }

    /**
     * Stays null when the JSON has no "url" key.
     */
    public String getURL() {
        return URL;
    }
}
