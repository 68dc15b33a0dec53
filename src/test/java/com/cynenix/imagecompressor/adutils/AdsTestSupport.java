package com.cynenix.imagecompressor.adutils;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.os.Looper;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkCapabilities;

import com.jaltanix.customadstimer.AppDataUtils;

import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicReference;

import server.AppDataServer;

/** Starts the app-data server on a free port and loads the app data as the splash does. */
public final class AdsTestSupport {
    private AdsTestSupport() {
    }

    /** Sets the library up with MyApplication's arguments, unless the application already did. */
    public static Application initLibrary() {
        Application app = RuntimeEnvironment.getApplication();
        if (!app.getClass().getSimpleName().equals("MyApplication")) {
            ArrayList<String> kept = new ArrayList<>();
            kept.add("SplashActivity");
            AppDataUtils.initialize(app, app.getPackageName(), "YOUR_APP_ID", 2, ids.AdIds.adLayout, true, false, 30, kept, "production");
        }
        return app;
    }

    /** Robolectric's active network is not validated; the ad paths need a validated one. */
    public static void goOnline(Application app) {
        ConnectivityManager cm = app.getSystemService(ConnectivityManager.class);
        NetworkCapabilities caps = ShadowNetworkCapabilities.newInstance();
        shadowOf(caps).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
        shadowOf(caps).addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED);
        shadowOf(cm).setNetworkCapabilities(cm.getActiveNetwork(), caps);
    }

    public static AppDataServer startServer(Application app) throws Exception {
        return AppDataServer.start(name -> app.getAssets().open(name));
    }

    /** AppDataUtils.loadAppDataFromUrl, waited for on the main looper. */
    public static String loadAppData(Application app) throws InterruptedException {
        AtomicReference<String> result = new AtomicReference<>();
        AppDataUtils.loadAppDataFromUrl(app, result::set);
        long end = System.currentTimeMillis() + 10000;
        while (result.get() == null && System.currentTimeMillis() < end) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return result.get();
    }
}
