import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.ContentProvider;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.provider.MediaStore;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.SeekBar;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.fakes.RoboIntentSender;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Deque;
import java.util.List;
import java.util.function.Predicate;

import host.Device;
import host.media.MediaStoreProvider;
import host.media.StorageDocumentsProvider;
import server.AppDataServer;

/**
 * The start command (README): starts the program as Android would, under Robolectric with native
 * graphics. Robolectric creates the manifest's Application; this launches the launcher activity
 * (or -Dstart.activity with -Dstart.action/-Dstart.type/-Dstart.data and -Dstart.extras=k=v,...; Uris
 * joined by ';' are a list, and a shared stream reaches the screen as clip data, as a device hands it),
 * taps the views named in -Dstart.click=id,id#n,... in turn (id#n: the n-th view with that id, from 0; id=value: a
 * seek bar touched at value, a field typed into;
 * on the screen or its dialog; "online" brings the device's network up), each once a screen that
 * holds it settles, runs the main looper,
 * follows each activity the program starts (also through an IntentSender, and the device's own screens
 * that stand in here, host.*, such as the permission screen),
 * prints each screen's class and saves a PNG of it (with its dialog) under target/screens/; a screen
 * that finishes without opening another brings back the one under it, with the result it asked for.
 * It stops when a screen settles and no tap is left for it. The device is set up
 * by host.Device: preferences are kept in -Dstart.state (tools/start.sh: target/start-state/) between
 * runs, so a second run is a later run of the app; the device is online (-Dstart.offline=true: not).
 * The app's config server (stubs/server) runs on this machine meanwhile.
 * Not a test: surefire runs it only when asked (tools/start.sh).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartCommand {
    private static final File SCREENS = new File("target/screens");

    @Test
    public void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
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
        startProviders(app);
        AppDataServer server = AppDataServer.start(name -> app.getAssets().open(name));
        // A start at a later screen skips the splash, which fetches the app data at each start; the
        // data kept from an earlier run names that run's server (its house-ad images), so fetch it.
        if (!System.getProperty("start.activity", "").isEmpty()) {
            boolean[] loaded = {false};
            com.jaltanix.customadstimer.AppDataUtils.loadAppDataFromUrl(app, response -> loaded[0] = true);
            Device.waitFor(10000, () -> loaded[0]);
        }
        SCREENS.mkdirs();
        for (File old : SCREENS.listFiles()) old.delete();
        Intent intent = firstIntent(app);
        long quietMillis = Long.getLong("start.wait", 5000);
        String clicks = System.getProperty("start.click", "");
        Deque<String> taps = new ArrayDeque<>(clicks.isEmpty() ? List.of() : Arrays.asList(clicks.split(",")));
        Deque<Activity> screens = new ArrayDeque<>();
        int n = 0;
        try {
            while (true) {
                Activity activity;
                if (intent != null) {
                    Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
                    activity = Robolectric.buildActivity(cls, intent).setup().get();
                    screens.push(activity);
                    System.out.println("SCREEN " + cls.getName() + " [" + activity.getResources().getConfiguration().getLocales().get(0) + "]");
                } else {
                    // the screen finished without opening another: the one under it comes back, with the
                    // result it asked for (by intent, or through an IntentSender: the host's consent screen)
                    Activity done = screens.pop();
                    while (!screens.isEmpty() && screens.peek().isFinishing()) screens.pop();
                    if (screens.isEmpty()) break;
                    activity = screens.peek();
                    String finished = done.getClass().getName();
                    ShadowActivity.IntentForResult asked = shadowOf(activity).getNextStartedActivityForResult();
                    ShadowActivity.IntentSenderRequest request = shadowOf(activity).getLastIntentSenderRequest();
                    if (asked != null && finished.equals(screenOf(app, asked.intent).getClassName())) {
                        shadowOf(activity).receiveResult(asked.intent, shadowOf(done).getResultCode(), shadowOf(done).getResultIntent());
                    } else if (request != null && finished.equals(sent(request).getComponent().getClassName())) {
                        shadowOf(activity).callOnActivityResult(request.requestCode, shadowOf(done).getResultCode(), shadowOf(done).getResultIntent());
                    }
                    System.out.println("BACK TO " + activity.getClass().getName());
                }
                intent = settle(app, quietMillis);
                List<View> pages = new ArrayList<>();
                collect(activity.getWindow().getDecorView(), view -> view instanceof WebView, pages);
                for (View page : pages) System.out.println("  page " + shadowOf((WebView) page).getLastLoadedUrl());
                screenshot(activity, new File(SCREENS, String.format("%02d-%s.png", ++n, activity.getClass().getSimpleName())));
                for (View view; intent == null && !activity.isFinishing() && !taps.isEmpty()
                        && ((view = find(activity, taps.peek())) != null || taps.peek().equals("online")); ) {
                    String last = taps.pop();
                    System.out.println("  tap " + last);
                    if (view == null) Device.online(true); // the device's network comes up
                    else if (last.contains("=")) enter(view, last.substring(last.indexOf('=') + 1));
                    else view.performClick();
                    intent = settle(app, quietMillis);
                    if (intent == null) screenshot(activity, new File(SCREENS, String.format("%02d-%s.png", ++n, activity.getClass().getSimpleName())));
                }
                if (intent == null && !activity.isFinishing()) break;
            }
            System.out.println("START: no new screen opened; stopped");
        } finally {
            server.stop();
            Device.saveData(app);
        }
    }

    /**
     * As Android does when it starts an app: creates the content providers the manifest declares;
     * and the device's media store and storage documents (host parts, stubs/host).
     */
    private static void startProviders(Application app) throws Exception {
        PackageInfo info = app.getPackageManager().getPackageInfo(app.getPackageName(), PackageManager.GET_PROVIDERS | PackageManager.GET_META_DATA);
        for (ProviderInfo provider : info.providers == null ? new ProviderInfo[0] : info.providers) {
            Robolectric.buildContentProvider(Class.forName(provider.name).asSubclass(ContentProvider.class)).create(provider);
        }
        Robolectric.setupContentProvider(MediaStoreProvider.class, MediaStore.AUTHORITY);
        Robolectric.setupContentProvider(StorageDocumentsProvider.class, StorageDocumentsProvider.AUTHORITY);
    }

    /** Runs the main looper (its clock with it) until the program starts one of its activities, or quietMillis pass. */
    private static Intent settle(Application app, long quietMillis) throws InterruptedException {
        Intent[] next = {null};
        Device.waitFor(quietMillis, () -> {
            Intent intent = shadowOf(app).getNextStartedActivity();
            if (intent != null && intent.getComponent() == null && screenOf(app, intent).getClassName().startsWith("host.")) {
                // a screen of the device itself (the permission screen) that stands in here
                next[0] = new Intent(intent).setComponent(screenOf(app, intent));
            } else if (intent != null && intent.getComponent() == null) {
                // another app (browser, store, chooser) would open; the program itself goes on
                Intent inner = intent.getParcelableExtra(Intent.EXTRA_INTENT, Intent.class);
                Uri stream = (inner != null ? inner : intent).getParcelableExtra(Intent.EXTRA_STREAM, Uri.class);
                System.out.println("  opens outside the app: " + intent.getAction() + " " + intent.getData()
                        + (stream == null ? "" : " stream " + stream + " (" + readable(app, stream) + " bytes readable)"));
            } else {
                next[0] = intent;
            }
            return next[0] != null;
        });
        return next[0];
    }

    /** The class of the screen that takes an intent: its component, or the activity it resolves to. */
    private static ComponentName screenOf(Application app, Intent intent) {
        if (intent.getComponent() != null) return intent.getComponent();
        ActivityInfo resolved = app.getPackageManager().resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY).activityInfo;
        return new ComponentName(resolved.packageName, resolved.name);
    }

    /** The activity intent of an IntentSender request's PendingIntent. */
    private static Intent sent(ShadowActivity.IntentSenderRequest request) {
        return shadowOf(((RoboIntentSender) request.intentSender).getPendingIntent()).getSavedIntent();
    }

    private static long readable(Application app, Uri stream) {
        try (InputStream in = app.getContentResolver().openInputStream(stream)) {
            return in.readAllBytes().length;
        } catch (Exception e) {
            return -1;
        }
    }

    /** The view a tap names: "id" or "id#n" (the n-th with that id, from 0), on the screen or its dialog. */
    private static View find(Activity activity, String name) {
        String[] parts = name.split("=")[0].split("#");
        // the app's id of that name, or the platform's (the device's own screens use those)
        int id = activity.getResources().getIdentifier(parts[0], "id", activity.getPackageName());
        int platform = activity.getResources().getIdentifier(parts[0], "id", "android");
        Predicate<View> named = view -> view.getId() != 0 && (view.getId() == id || view.getId() == platform);
        List<View> found = new ArrayList<>();
        collect(activity.getWindow().getDecorView(), named, found);
        Dialog dialog = dialogOf(activity);
        if (dialog != null) collect(dialog.getWindow().getDecorView(), named, found);
        int index = parts.length > 1 ? Integer.parseInt(parts[1]) : 0;
        return index < found.size() ? found.get(index) : null;
    }

    /** "id=value": a seek bar touched at value as a finger does, or a field typed into. */
    private static void enter(View view, String value) {
        if (view instanceof SeekBar) {
            SeekBar bar = (SeekBar) view;
            float x = bar.getPaddingLeft() + (bar.getWidth() - bar.getPaddingLeft() - bar.getPaddingRight())
                    * Integer.parseInt(value) / (float) bar.getMax();
            long now = SystemClock.uptimeMillis();
            bar.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, bar.getHeight() / 2f, 0));
            bar.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, x, bar.getHeight() / 2f, 0));
        } else {
            view.requestFocus();
            ((TextView) view).setText(value);
        }
    }

    /** The screen's dialog that shows, the latest one. */
    private static Dialog dialogOf(Activity activity) {
        Dialog showing = null;
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            Context context = dialog.getContext();
            while (context instanceof ContextWrapper && context != activity) context = ((ContextWrapper) context).getBaseContext();
            if (context == activity && dialog.isShowing()) showing = dialog;
        }
        return showing;
    }

    private static void collect(View view, Predicate<View> wanted, List<View> found) {
        if (wanted.test(view)) found.add(view);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) collect(((ViewGroup) view).getChildAt(i), wanted, found);
        }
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
            else if (value.matches("[a-z]+://.*") && value.contains(";")) {
                ArrayList<Uri> uris = new ArrayList<>();
                for (String uri : value.split(";")) uris.add(Uri.parse(uri));
                intent.putParcelableArrayListExtra(key, uris);
            } else if (value.matches("[a-z]+://.*")) intent.putExtra(key, Uri.parse(value));
            else intent.putExtra(key, value);
        }
        intent.migrateExtraStreamToClipData(app); // as the sending app's startActivity does
        return intent;
    }

    /** The screen and, over it, its dialog if one shows; printed as "saved <png>". */
    private static void screenshot(Activity activity, File png) throws Exception {
        View decor = activity.getWindow().getDecorView();
        int w = activity.getResources().getDisplayMetrics().widthPixels;
        int h = activity.getResources().getDisplayMetrics().heightPixels;
        if (decor.getWidth() == 0) {
            decor.measure(View.MeasureSpec.makeMeasureSpec(w, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(h, View.MeasureSpec.EXACTLY));
            decor.layout(0, 0, w, h);
        }
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        decor.draw(canvas);
        Dialog dialog = dialogOf(activity);
        if (dialog != null) {
            View window = dialog.getWindow().getDecorView();
            if (window.getWidth() == 0) {
                window.measure(View.MeasureSpec.makeMeasureSpec(w, View.MeasureSpec.AT_MOST),
                        View.MeasureSpec.makeMeasureSpec(h, View.MeasureSpec.AT_MOST));
                window.layout(0, 0, window.getMeasuredWidth(), window.getMeasuredHeight());
            }
            canvas.drawColor(0x99000000);
            canvas.translate((bitmap.getWidth() - window.getWidth()) / 2f, (bitmap.getHeight() - window.getHeight()) / 2f);
            window.draw(canvas);
        }
        try (OutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("  saved " + png);
    }
}
