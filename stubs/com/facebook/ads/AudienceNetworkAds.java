/* Stand-in for Facebook Audience Network: only the members the project calls. It serves no ad. */
package com.facebook.ads;

import android.content.Context;

public final class AudienceNetworkAds {
    private AudienceNetworkAds() {
    }

    public static void initialize(Context context) {
    }
}
