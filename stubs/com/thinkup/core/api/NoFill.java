/* Stand-in for the ThinkUp (TopOn) ad SDK: only the members the project calls. It serves no ad; every load reports its failure to the listener given. */
package com.thinkup.core.api;

import android.os.Handler;
import android.os.Looper;

/** Reports "no fill" on the main thread, after the caller's load call has returned, as a network would. */
public final class NoFill {
    private NoFill() {
    }

    public static AdError error(String placementId) {
        return new AdError("No fill for placement '" + placementId + "' (stand-in SDK serves no ads)");
    }

    public static void post(Runnable report) {
        new Handler(Looper.getMainLooper()).post(report);
    }
}
