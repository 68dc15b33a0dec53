package com.cynenix.imagecompressor.activity;

import android.app.Application;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.jaltanix.customadstimer.AppDataUtils;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicReference;

import app.util.PrefsHelper;
import host.Device;
import server.AppDataServer;

/** The app's start as MyApplication and the splash do it: library, prefs, app data from the config server. */
final class OfferTestSupport {
    private OfferTestSupport() {
    }

    static Application startApp() {
        Application app = RuntimeEnvironment.getApplication();
        if (!app.getClass().getSimpleName().equals("MyApplication")) {
            PrefsHelper.init(app);
            ArrayList<String> kept = new ArrayList<>();
            kept.add("SplashActivity");
            AppDataUtils.initialize(app, app.getPackageName(), "YOUR_APP_ID", 2, ids.AdIds.adLayout, true, false, 30, kept, "production");
        }
        return app;
    }

    /** Starts the config server and loads the app data from it, as the splash does. */
    static AppDataServer loadAppData(Application app) throws Exception {
        AppDataServer server = AppDataServer.start(name -> app.getAssets().open(name));
        AtomicReference<String> result = new AtomicReference<>();
        AppDataUtils.loadAppDataFromUrl(app, result::set);
        Device.waitFor(() -> result.get() != null);
        return server;
    }

    /** The texts of the latest toast's view (the app's toasts carry a layout, not a plain text). */
    static String latestToast() {
        Toast toast = ShadowToast.getLatestToast();
        if (toast == null) return "";
        if (toast.getView() == null) return ShadowToast.getTextOfLatestToast();
        StringBuilder text = new StringBuilder();
        collect(toast.getView(), text);
        return text.toString();
    }

    private static void collect(View view, StringBuilder text) {
        if (view instanceof TextView) text.append(((TextView) view).getText());
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) collect(((ViewGroup) view).getChildAt(i), text);
        }
    }
}
