// Stand-in for the host's permission screen: the permission controller that Activity.requestPermissions
// (and with it a RequestPermission result launcher) starts through PackageManager.ACTION_REQUEST_PERMISSIONS.
// It lists the permissions asked; "Allow" grants them to the app (PackageManager.grantRuntimePermission, as
// the permission controller does), "Deny" or back refuses them; either way it answers with the names and
// results that the asking activity hands to onRequestPermissionsResult. A permission the app's manifest does
// not request is refused without asking, as on a device. host.Device registers it as the system's component.
package host;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Process;

import java.util.Arrays;
import java.util.List;

public class PermissionRequestActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String[] asked = getIntent().getStringArrayExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES);
        answer(asked, false);
        new AlertDialog.Builder(this)
                .setTitle("Allow this app to:")
                .setMessage(String.join("\n", asked))
                .setPositiveButton("Allow", (d, w) -> {
                    answer(asked, true);
                    finish();
                })
                .setNegativeButton("Deny", (d, w) -> finish())
                .setOnCancelListener(d -> finish())
                .show();
    }

    /** Grants the asked permissions that the app requests (allow), and sets the answer. */
    private void answer(String[] asked, boolean allow) {
        // the screen runs in the asking app's process here, so its package is the app's
        PackageManager packages = getPackageManager();
        List<String> requested;
        try {
            PackageInfo info = packages.getPackageInfo(getPackageName(), PackageManager.GET_PERMISSIONS);
            requested = info.requestedPermissions == null ? List.of() : Arrays.asList(info.requestedPermissions);
        } catch (PackageManager.NameNotFoundException e) {
            requested = List.of();
        }
        int[] results = new int[asked.length];
        for (int i = 0; i < asked.length; i++) {
            boolean grant = allow && requested.contains(asked[i]);
            if (grant) packages.grantRuntimePermission(getPackageName(), asked[i], Process.myUserHandle());
            results[i] = grant ? PackageManager.PERMISSION_GRANTED : PackageManager.PERMISSION_DENIED;
        }
        setResult(RESULT_OK, new Intent()
                .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES, asked)
                .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_RESULTS, results));
    }
}
