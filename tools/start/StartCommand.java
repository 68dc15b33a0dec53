import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ContentProvider;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.provider.MediaStore;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.net.Uri;
import android.os.Looper;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowNetworkCapabilities;

import java.io.File;
import java.io.FileOutputStream;
import java.io.ObjectOutputStream;
import java.io.OutputStream;
import java.time.Duration;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Deque;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import host.media.MediaStoreProvider;
import start.KeptStateApplication;
import server.AppDataServer;

/**
 * The start command (README): starts the program as Android would, under Robolectric with native
 * graphics. Robolectric creates the manifest's Application (start.KeptStateApplication: with the kept
 * preferences in place); this launches the launcher activity
 * (or -Dstart.activity with -Dstart.action/-Dstart.type/-Dstart.data and -Dstart.extras=k=v,...),
 * taps the views named in -Dstart.click=id,id,... (or by a text they show) in turn, each once a screen
 * that holds it settles, runs the main looper, follows each activity the program starts, prints each
 * screen's class and saves a PNG of it under target/screens/, and stops when no new screen opens. Preferences are kept
 * in target/start-state/ between runs, so a second run is a later run of the app. The app's
 * config server (stubs/server) runs on this machine meanwhile, and the device is online.
 * Not a test: surefire runs it only when asked (tools/start.sh).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(application = KeptStateApplication.class)
public class StartCommand {
    private static final File STATE = KeptStateApplication.STATE;
    private static final File SCREENS = new File("target/screens");

    @Test
    public void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The device's images: the media store serves the image files under -Dstart.media
        // (default: the external storage root).
        String media = System.getProperty("start.media", "");
        if (!media.isEmpty()) MediaStoreProvider.folder = new File(media);
        // Host parts Robolectric lacks: the Play Store's billing service (answers unpaid) and the
        // manifest's start-up provider (Firebase), whose new token the messaging service is started with.
        host.billing.PlayStore.install(app);
        // Frames wait for the looper clock, so a screen that animates without end (a self-scrolling
        // carousel) still lets each idle step finish.
        org.robolectric.shadows.ShadowChoreographer.setPaused(true);
        Robolectric.setupContentProvider(com.google.firebase.provider.FirebaseInitProvider.class, app.getPackageName() + ".firebaseinitprovider");
        for (Intent service; (service = shadowOf(app).getNextStartedService()) != null; ) {
            Robolectric.buildService(Class.forName(service.getComponent().getClassName()).asSubclass(android.app.Service.class), service).create().startCommand(0, 1);
        }
        goOnline(app);
        startProviders(app);
        AppDataServer server = AppDataServer.start(name -> app.getAssets().open(name));
        // A start at a later screen skips the splash, which fetches the app data at each start; the
        // data kept from an earlier run names that run's server (its house-ad images), so fetch it.
        if (!System.getProperty("start.activity", "").isEmpty()) {
            boolean[] loaded = {false};
            com.jaltanix.customadstimer.AppDataUtils.loadAppDataFromUrl(app, response -> loaded[0] = true);
            for (long end = System.currentTimeMillis() + 10000; !loaded[0] && System.currentTimeMillis() < end; Thread.sleep(10)) {
                shadowOf(Looper.getMainLooper()).idle();
            }
        }
        SCREENS.mkdirs();
        for (File old : SCREENS.listFiles()) old.delete();
        Intent intent = firstIntent(app);
        long quietMillis = Long.getLong("start.wait", 5000);
        String clicks = System.getProperty("start.click", "");
        Deque<String> taps = new ArrayDeque<>(clicks.isEmpty() ? List.of() : Arrays.asList(clicks.split(",")));
        int n = 0;
        try {
            while (intent != null) {
                Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
                Activity activity = Robolectric.buildActivity(cls, intent).setup().get();
                System.out.println("SCREEN " + cls.getName());
                intent = settle(app, quietMillis);
                File png = new File(SCREENS, String.format("%02d-%s.png", ++n, cls.getSimpleName()));
                screenshot(activity, png);
                System.out.println("  saved " + png);
                // taps on one screen go on while it stays (a choice, then its button)
                while (intent == null && !taps.isEmpty()) {
                    int id = app.getResources().getIdentifier(taps.peek(), "id", app.getPackageName());
                    View view = id == 0 ? withText(activity, taps.peek()) : activity.findViewById(id);
                    if (view == null) break;
                    System.out.println("  tap " + taps.pop());
                    view.performClick();
                    intent = settle(app, quietMillis);
                }
            }
            System.out.println("START: no new screen opened; stopped");
        } finally {
            server.stop();
            savePrefs(app);
        }
    }

    /**
     * As Android does when it starts an app: creates the content providers the manifest declares;
     * and the device's media store (a host part, stubs/host).
     */
    private static void startProviders(Application app) throws Exception {
        PackageInfo info = app.getPackageManager().getPackageInfo(app.getPackageName(), PackageManager.GET_PROVIDERS | PackageManager.GET_META_DATA);
        for (ProviderInfo provider : info.providers == null ? new ProviderInfo[0] : info.providers) {
            Robolectric.buildContentProvider(Class.forName(provider.name).asSubclass(ContentProvider.class)).create(provider);
        }
        Robolectric.setupContentProvider(MediaStoreProvider.class, MediaStore.AUTHORITY);
    }

    /** A device with a working (validated) network; Robolectric's default network is not validated. */
    private static void goOnline(Application app) {
        ConnectivityManager cm = app.getSystemService(ConnectivityManager.class);
        NetworkCapabilities caps = ShadowNetworkCapabilities.newInstance();
        shadowOf(caps).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
        shadowOf(caps).addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED);
        shadowOf(cm).setNetworkCapabilities(cm.getActiveNetwork(), caps);
    }

    /** Runs the main looper (its clock with it) until the program starts one of its activities, or quietMillis pass. */
    private static Intent settle(Application app, long quietMillis) throws InterruptedException {
        long until = System.currentTimeMillis() + quietMillis;
        while (System.currentTimeMillis() < until) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Intent intent = shadowOf(app).getNextStartedActivity();
            if (intent != null && intent.getComponent() == null) {
                // another app (browser, store, mail) would open; the program itself goes on
                System.out.println("  opens outside the app: " + intent.getAction() + " " + intent.getData());
            } else if (intent != null) {
                return intent;
            }
            Thread.sleep(20);
        }
        return null;
    }

    private static Intent firstIntent(Application app) {
        String name = System.getProperty("start.activity", "");
        Intent intent;
        if (name.isEmpty()) {
            intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        } else {
            intent = new Intent().setClassName(app, name.contains(".") ? name : app.getPackageName() + ".activity." + name);
        }
        String action = System.getProperty("start.action", "");
        if (!action.isEmpty()) intent.setAction(action);
        String data = System.getProperty("start.data", "");
        String type = System.getProperty("start.type", "");
        if (!data.isEmpty() || !type.isEmpty()) {
            intent.setDataAndType(data.isEmpty() ? null : Uri.parse(data), type.isEmpty() ? null : type);
        }
        String extras = System.getProperty("start.extras", "");
        for (String pair : extras.isEmpty() ? new String[0] : extras.split(",")) {
            String key = pair.substring(0, pair.indexOf('='));
            String value = pair.substring(pair.indexOf('=') + 1);
            if (value.equals("true") || value.equals("false")) intent.putExtra(key, Boolean.parseBoolean(value));
            else if (value.matches("-?\\d+")) intent.putExtra(key, Integer.parseInt(value));
            else if (value.matches("[a-z]+://.*")) intent.putExtra(key, Uri.parse(value));
            else intent.putExtra(key, value);
        }
        return intent;
    }

    /** The clickable view (e.g. a list row) that holds the text, for a tap named by its text. */
    private static View withText(Activity activity, String text) {
        ArrayList<View> found = new ArrayList<>();
        activity.getWindow().getDecorView().findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        View view = found.isEmpty() ? null : found.get(0);
        while (view != null && !view.isClickable()) view = view.getParent() instanceof View ? (View) view.getParent() : null;
        return view;
    }

    private static void screenshot(Activity activity, File png) throws Exception {
        View decor = activity.getWindow().getDecorView();
        if (decor.getWidth() == 0) {
            int w = activity.getResources().getDisplayMetrics().widthPixels;
            int h = activity.getResources().getDisplayMetrics().heightPixels;
            decor.measure(View.MeasureSpec.makeMeasureSpec(w, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(h, View.MeasureSpec.EXACTLY));
            decor.layout(0, 0, w, h);
        }
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        try (OutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    private static void savePrefs(Application app) throws Exception {
        Map<String, Map<String, Object>> files = new HashMap<>();
        String[] names = new File(app.getDataDir(), "shared_prefs").list();
        for (String name : names == null ? new String[0] : names) {
            if (!name.endsWith(".xml")) continue;
            name = name.substring(0, name.length() - 4);
            files.put(name, new HashMap<>(app.getSharedPreferences(name, 0).getAll()));
        }
        STATE.getParentFile().mkdirs();
        try (ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(STATE))) {
            out.writeObject(files);
        }
    }
}
