/* Stand-in for Google Mobile Ads (AdMob): only the members the project calls. It serves no ad; every load reports its failure to the listener given. */
package com.google.android.gms.ads;

public interface OnPaidEventListener {
    void onPaidEvent(AdValue value);
}
