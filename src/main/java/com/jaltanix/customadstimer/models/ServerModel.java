package com.jaltanix.customadstimer.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One server of a server list, as picked by AdManager.pickRandomServer.
 */
public class ServerModel {

    @Expose
    @SerializedName("url")
    String url;

    public String getUrl() {
        return url;
    }
}
