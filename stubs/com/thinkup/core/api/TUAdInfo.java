/* Stand-in for the ThinkUp (TopOn) ad SDK: only the members the project calls. It serves no ad; every load reports its failure to the listener given. */
package com.thinkup.core.api;

public class TUAdInfo {
    public int getNetworkFirmId() { return 0; }
    public String getNetworkPlacementId() { return ""; }
    public double getPublisherRevenue() { return 0d; }
    public String getCurrency() { return ""; }
    public String getFormat() { return ""; }
}
