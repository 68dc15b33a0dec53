// Stand-in for the host's permission screen: the permission controller that Activity.requestPermissions
// (and with it a RequestPermission result launcher) starts through PackageManager.ACTION_REQUEST_PERMISSIONS.
// It lists the permissions asked; "Allow" grants them to the app (PackageManager.grantRuntimePermission, as
// the permission controller does), "Deny" or back refuses them; either way it answers with the names and
// results that the asking activity hands to onRequestPermissionsResult. A permission the app's manifest does
// not request is refused without asking, as on a device. As on Android 11 and later, it keeps each Deny in
// the permission's flags: after one Deny the app may show a rationale (USER_SET), after a second one
// (USER_FIXED) a request is answered "denied" at once, with no screen, until the permission is allowed here
// or in the app's settings (host.AppSettingsActivity). host.Device registers it as the system's component.
package host;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Process;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class PermissionRequestActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String[] asked = getIntent().getStringArrayExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES);
        answer(asked);
        List<String> askable = new ArrayList<>();
        for (String permission : asked) {
            if (requested().contains(permission) && !granted(permission) && (flags(permission) & PackageManager.FLAG_PERMISSION_USER_FIXED) == 0) askable.add(permission);
        }
        if (askable.isEmpty()) {
            finish();
            return;
        }
        new AlertDialog.Builder(this)
                .setTitle("Allow this app to:")
                .setMessage(String.join("\n", askable))
                .setPositiveButton("Allow", (d, w) -> {
                    for (String permission : askable) allow(getPackageManager(), getPackageName(), permission);
                    answer(asked);
                    finish();
                })
                .setNegativeButton("Deny", (d, w) -> {
                    for (String permission : askable) deny(permission);
                    answer(asked);
                    finish();
                })
                .setOnCancelListener(d -> finish())
                .show();
    }

    /** The user allows the permission: granted, and the Deny kept in its flags is forgotten. */
    static void allow(PackageManager packages, String app, String permission) {
        packages.updatePermissionFlags(permission, app, USER_CHOICE, 0, Process.myUserHandle());
        packages.grantRuntimePermission(app, permission, Process.myUserHandle());
    }

    /** The user denies the permission: a first Deny is kept as USER_SET, a second as USER_FIXED. */
    private void deny(String permission) {
        int denied = (flags(permission) & PackageManager.FLAG_PERMISSION_USER_SET) == 0
                ? PackageManager.FLAG_PERMISSION_USER_SET : PackageManager.FLAG_PERMISSION_USER_FIXED;
        getPackageManager().updatePermissionFlags(permission, getPackageName(), USER_CHOICE, denied, Process.myUserHandle());
        getPackageManager().revokeRuntimePermission(getPackageName(), permission, Process.myUserHandle()); // tells the listeners
    }

    private static final int USER_CHOICE = PackageManager.FLAG_PERMISSION_USER_SET | PackageManager.FLAG_PERMISSION_USER_FIXED;

    private int flags(String permission) {
        return getPackageManager().getPermissionFlags(permission, getPackageName(), Process.myUserHandle());
    }

    private boolean granted(String permission) {
        return granted(getPackageManager(), getPackageName(), permission);
    }

    /** Whether the app holds the permission, as its package's state says. */
    static boolean granted(PackageManager packages, String app, String permission) {
        try {
            PackageInfo info = packages.getPackageInfo(app, PackageManager.GET_PERMISSIONS);
            int i = Arrays.asList(info.requestedPermissions).indexOf(permission);
            return i >= 0 && (info.requestedPermissionsFlags[i] & PackageInfo.REQUESTED_PERMISSION_GRANTED) != 0;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /** The permissions that the app's manifest requests. */
    private List<String> requested() {
        // the screen runs in the asking app's process here, so its package is the app's
        try {
            PackageInfo info = getPackageManager().getPackageInfo(getPackageName(), PackageManager.GET_PERMISSIONS);
            return info.requestedPermissions == null ? List.of() : Arrays.asList(info.requestedPermissions);
        } catch (PackageManager.NameNotFoundException e) {
            return List.of();
        }
    }

    /** Sets the answer: the state of each asked permission. */
    private void answer(String[] asked) {
        int[] results = new int[asked.length];
        for (int i = 0; i < asked.length; i++) {
            results[i] = granted(asked[i]) ? PackageManager.PERMISSION_GRANTED : PackageManager.PERMISSION_DENIED;
        }
        setResult(RESULT_OK, new Intent()
                .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES, asked)
                .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_RESULTS, results));
    }
}
