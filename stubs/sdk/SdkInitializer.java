package sdk;

import android.app.Application;

/**
 * Stand-in for the ad network SDK's application-level start (the ThinkUp/TopOn SDK, not served
 * here): there is no network to start, so it only records that the app started it.
 */
public final class SdkInitializer {
    private static boolean initialized;

    private SdkInitializer() {
    }

    public static void init(Application application) {
        initialized = true;
    }
}
