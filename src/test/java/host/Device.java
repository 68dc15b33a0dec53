// The device the app runs on, as the start command and every test share it (host set-up). Robolectric
// 4.18.1 creates the application through AppComponentFactory.instantiateApplication once it has made the
// app's package, data folder and Instrumentation, and before the application is attached and its onCreate
// runs; this shadow of it (registered in robolectric.properties) sets the host up there as a phone has it:
// - storage: the public folders (DCIM, Pictures, Documents, ...) inside the external-storage root, whose
//   images the media store (host.media.MediaStoreProvider) serves; -Dstart.media=<dir>: its image
//   files are the phone's photos, in DCIM/Camera;
// - the app's kept data: with -Dstart.state=<dir> its preferences from the last run are back (saveData);
// - activities are checked against the manifest, and the system chooser, the document picker, a browser
//   and the store take the intents meant for other apps; the system's own screens (the permission screen,
//   host.PermissionRequestActivity, the app's settings screen, host.AppSettingsActivity, and the media
//   store's delete consent, host.media.DeleteRequestActivity) are the system's components, and a permission
//   they grant is the app's; after a Deny kept there the app may show its rationale (as on Android 11+);
// - a validated network with its sticky CONNECTIVITY_ACTION (-Dstart.offline=true: a network that is not
//   validated); online(..) changes it and tells the receivers;
// - a new process: no FileProvider path roots of an earlier start.
// waitFor(..) runs the main looper while the app's background work goes on.
package host;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AppComponentFactory;
import android.app.Application;
import android.app.QueuedWork;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.DialogInterface;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.PermissionInfo;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.FileProvider;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowNetworkCapabilities;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.time.Duration;
import java.util.Arrays;
import java.util.Map;
import java.util.function.Consumer;
import java.util.function.BooleanSupplier;
import java.util.function.Supplier;

import host.media.DeleteRequestActivity;
import host.media.DocumentPickerActivity;
import host.media.MediaStoreProvider;

@Implements(AppComponentFactory.class)
public class Device {
    /** The platform's runtime permissions among those that the app requests. */
    private static final String[] RUNTIME_PERMISSIONS = {"android.permission.READ_MEDIA_IMAGES", "android.permission.READ_EXTERNAL_STORAGE",
            "android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.POST_NOTIFICATIONS"};

    @Implementation
    protected Application instantiateApplication(ClassLoader classLoader, String className) throws Exception {
        Context system = RuntimeEnvironment.systemContext;
        ShadowEnvironment.setExternalStoragePublicDirectory(Environment.getExternalStorageDirectory().toPath());
        MediaStoreProvider.folder = null;
        String media = System.getProperty("start.media");
        if (media != null) copy(new File(media), new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "Camera"));
        String state = System.getProperty("start.state");
        if (state != null) {
            for (ApplicationInfo info : system.getPackageManager().getInstalledApplications(0)) {
                if (className.equals(info.className)) copy(new File(state, "shared_prefs"), new File(info.dataDir, "shared_prefs"));
            }
        }
        ShadowPackageManager packages = shadowOf(system.getPackageManager());
        otherApp(packages, "android/com.android.internal.app.ChooserActivity", new IntentFilter(Intent.ACTION_CHOOSER));
        otherApp(packages, "com.android.documentsui/" + DocumentPickerActivity.class.getName(), IntentFilter.create(Intent.ACTION_GET_CONTENT, "*/*"));
        otherApp(packages, "com.android.chrome/com.google.android.apps.chrome.Main", new IntentFilter(Intent.ACTION_VIEW), "http", "https");
        otherApp(packages, "com.android.vending/com.google.android.finsky.activities.MainActivity", new IntentFilter(Intent.ACTION_VIEW), "market");
        PackageManager pm = system.getPackageManager();
        otherApp(packages, pm.getPermissionControllerPackageName() + "/" + PermissionRequestActivity.class.getName(),
                new IntentFilter(PackageManager.ACTION_REQUEST_PERMISSIONS));
        otherApp(packages, MediaStoreProvider.PACKAGE + "/" + DeleteRequestActivity.class.getName(), new IntentFilter());
        otherApp(packages, "com.android.settings/" + AppSettingsActivity.class.getName(),
                new IntentFilter(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS), "package");
        // (the package manager keeps its listeners from one test to the next: the last app's goes)
        if (permissionsListener != null) pm.removeOnPermissionsChangeListener(permissionsListener);
        // as a device installs the app: of the permissions that it requests, the platform's runtime ("dangerous")
        // ones are not granted, the others are
        for (String permission : RUNTIME_PERMISSIONS) {
            PermissionInfo platform = new PermissionInfo();
            platform.name = permission;
            platform.packageName = "android";
            platform.protectionLevel = PermissionInfo.PROTECTION_DANGEROUS;
            packages.addPermissionInfo(platform);
        }
        for (ApplicationInfo info : pm.getInstalledApplications(0)) {
            if (!className.equals(info.className)) continue;
            for (String permission : manifestPermissions(pm, info.packageName)) {
                if (Arrays.asList(RUNTIME_PERMISSIONS).contains(permission)) pm.revokeRuntimePermission(info.packageName, permission, android.os.Process.myUserHandle());
                else pm.grantRuntimePermission(info.packageName, permission, android.os.Process.myUserHandle());
            }
        }
        network(system, !Boolean.getBoolean("start.offline"));
        system.sendStickyBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        ((Map<?, ?>) ReflectionHelpers.getStaticField(FileProvider.class, "sCache")).clear();
        Application app = (Application) classLoader.loadClass(className).getDeclaredConstructor().newInstance();
        ShadowApplication shadowApp = Shadow.extract(app);
        shadowApp.checkActivities(true);
        // the permission screen grants through the package manager; the app's own checks follow it, and its
        // rationale answer follows a Deny that the screen keeps in the permission's flags
        pm.addOnPermissionsChangeListener(permissionsListener = uid -> {
            for (String permission : manifestPermissions(pm, app.getPackageName())) {
                boolean granted = PermissionRequestActivity.granted(pm, app.getPackageName(), permission);
                if (granted) shadowApp.grantPermissions(permission);
                else shadowApp.denyPermissions(permission);
                int choice = pm.getPermissionFlags(permission, app.getPackageName(), android.os.Process.myUserHandle())
                        & (PackageManager.FLAG_PERMISSION_USER_SET | PackageManager.FLAG_PERMISSION_USER_FIXED);
                packages.setShouldShowRequestPermissionRationale(permission, !granted && choice == PackageManager.FLAG_PERMISSION_USER_SET);
            }
        });
        ReceiverContext.watch(app);
        return app;
    }

    private static PackageManager.OnPermissionsChangedListener permissionsListener;

    private static String[] manifestPermissions(PackageManager pm, String app) {
        try {
            return pm.getPackageInfo(app, PackageManager.GET_PERMISSIONS).requestedPermissions;
        } catch (PackageManager.NameNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void otherApp(ShadowPackageManager packages, String component, IntentFilter filter, String... schemes) {
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        for (String scheme : schemes) filter.addDataScheme(scheme);
        packages.addActivityIfNotPresent(ComponentName.unflattenFromString(component));
        packages.addIntentFilterForActivity(ComponentName.unflattenFromString(component), filter);
    }

    /** A network that is validated (online) or not. */
    private static void network(Context context, boolean online) {
        ConnectivityManager cm = context.getSystemService(ConnectivityManager.class);
        NetworkCapabilities caps = ShadowNetworkCapabilities.newInstance();
        shadowOf(caps).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
        if (online) shadowOf(caps).addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED);
        shadowOf(cm).setNetworkCapabilities(cm.getActiveNetwork(), caps);
    }

    /**
     * The network changes: CONNECTIVITY_ACTION goes to each registered receiver with the context it
     * registered with, as on a device (Robolectric would hand it the sender's context).
     */
    public static void online(boolean online) {
        Application app = RuntimeEnvironment.getApplication();
        network(app, online);
        Intent change = new Intent(ConnectivityManager.CONNECTIVITY_ACTION);
        for (ShadowApplication.Wrapper registered : shadowOf(app).getRegisteredReceivers()) {
            if (registered.intentFilter.matchAction(change.getAction())) {
                new Handler(Looper.getMainLooper()).post(() -> registered.broadcastReceiver.onReceive(registered.context, change));
            }
        }
    }

    /**
     * The host's permission screen that the activity opened (Activity.requestPermissions, or its result
     * launcher) is answered, "Allow" or "Deny", and hands its answer back to the activity as Android does.
     */
    public static void answerPermissions(Activity asking, boolean allow) {
        hostScreen(asking, PermissionRequestActivity.class, host -> {
            // a permission denied twice is answered at once, with no screen
            if (!host.isFinishing()) ShadowAlertDialog.getLatestAlertDialog().getButton(allow ? DialogInterface.BUTTON_POSITIVE : DialogInterface.BUTTON_NEGATIVE).performClick();
        });
    }

    /** The host's app settings screen that the activity opened: each permission listed is allowed, then back. */
    public static void allowInSettings(Activity asking) {
        hostScreen(asking, AppSettingsActivity.class, host -> {
            View back = host.findViewById(android.R.id.closeButton);
            ViewGroup page = (ViewGroup) back.getParent();
            for (int i = 0; i < page.getChildCount(); i++) {
                if (page.getChildAt(i).getId() == android.R.id.toggle && page.getChildAt(i).isEnabled()) page.getChildAt(i).performClick();
            }
            back.performClick();
        });
    }

    /** Opens the host's screen for the activity's last request, lets the user act there, and hands its answer back. */
    private static <T extends Activity> void hostScreen(Activity asking, Class<T> type, Consumer<T> user) {
        ShadowActivity.IntentForResult asked = shadowOf(asking).getNextStartedActivityForResult();
        ActivityInfo screen = asking.getPackageManager().resolveActivity(asked.intent, PackageManager.MATCH_DEFAULT_ONLY).activityInfo;
        T host = Robolectric.buildActivity(type, new Intent(asked.intent).setClassName(screen.packageName, screen.name)).setup().get();
        user.accept(host);
        shadowOf(Looper.getMainLooper()).idle();
        shadowOf(asking).receiveResult(asked.intent, shadowOf(host).getResultCode(), shadowOf(host).getResultIntent());
    }

    /** Keeps the app's preferences in -Dstart.state for the next start, as a device keeps its data. */
    public static void saveData(Application app) throws Exception {
        if (System.getProperty("start.state") == null) return;
        QueuedWork.waitToFinish();
        copy(new File(app.getDataDir(), "shared_prefs"), new File(System.getProperty("start.state"), "shared_prefs"));
    }

    private static void copy(File from, File to) throws Exception {
        File[] files = from.listFiles();
        to.mkdirs();
        for (File file : files == null ? new File[0] : files) {
            Files.copy(file.toPath(), new File(to, file.getName()).toPath(), StandardCopyOption.REPLACE_EXISTING);
        }
    }

    /** Runs the main looper (its clock with it) while background work goes on, until done or 20 s pass. */
    public static void waitFor(BooleanSupplier done) throws InterruptedException {
        waitFor(20000, done);
    }

    /** The value once until gives one, waited for as waitFor does; fails after 20 s. */
    @SuppressWarnings("unchecked")
    public static <T> T await(Supplier<T> until) throws InterruptedException {
        Object[] value = {null};
        waitFor(() -> (value[0] = until.get()) != null);
        if (value[0] == null) throw new AssertionError("timed out");
        return (T) value[0];
    }

    public static void waitFor(long millis, BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + millis;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
        }
    }
}
