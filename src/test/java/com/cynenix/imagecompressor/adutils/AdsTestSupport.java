package com.cynenix.imagecompressor.adutils;

import android.app.Application;

import org.robolectric.RuntimeEnvironment;

import com.jaltanix.customadstimer.AppDataUtils;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.UnaryOperator;

import host.Device;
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

    public static AppDataServer startServer(Application app) throws Exception {
        return AppDataServer.start(name -> app.getAssets().open(name));
    }

    /** The config server, serving the app data as edit changes it. */
    public static AppDataServer startServer(Application app, UnaryOperator<String> edit) throws Exception {
        return AppDataServer.start(name -> {
            InputStream file = app.getAssets().open(name);
            if (!name.equals(AppDataServer.CONFIG)) return file;
            return new ByteArrayInputStream(edit.apply(new String(file.readAllBytes(), StandardCharsets.UTF_8)).getBytes(StandardCharsets.UTF_8));
        });
    }

    /** AppDataUtils.loadAppDataFromUrl, waited for on the main looper. */
    public static String loadAppData(Application app) throws InterruptedException {
        AtomicReference<String> result = new AtomicReference<>();
        AppDataUtils.loadAppDataFromUrl(app, result::set);
        Device.waitFor(() -> result.get() != null);
        return result.get();
    }
}
