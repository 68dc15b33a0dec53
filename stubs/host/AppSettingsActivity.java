// Stand-in for the host's app settings screen (Settings, Apps, the app) that
// android.settings.APPLICATION_DETAILS_SETTINGS with package:<app> opens. It names the app and lists the
// runtime permissions that the app's manifest requests, each with its state; switching one on allows it,
// granted through the package manager as the permission screen (host.PermissionRequestActivity) does.
// Back, or its Back button, returns to the app. host.Device registers it in the settings app's package.
package host;

import android.app.Activity;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.PermissionInfo;
import android.os.Bundle;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import java.util.LinkedHashSet;
import java.util.List;

public class AppSettingsActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String app = getIntent().getData().getSchemeSpecificPart();
        PackageManager packages = getPackageManager();
        LinearLayout page = new LinearLayout(this);
        page.setOrientation(LinearLayout.VERTICAL);
        page.setPadding(24, 24, 24, 24);
        TextView name = new TextView(this);
        name.setTextSize(20);
        page.addView(name);
        try {
            name.setText(packages.getApplicationLabel(packages.getApplicationInfo(app, 0)));
            PackageInfo info = packages.getPackageInfo(app, PackageManager.GET_PERMISSIONS);
            for (String permission : new LinkedHashSet<>(List.of(info.requestedPermissions))) {
                if (!runtime(packages, permission)) continue;
                Switch allowed = new Switch(this);
                allowed.setId(android.R.id.toggle);
                String label = permission.substring(permission.lastIndexOf('.') + 1);
                allowed.setChecked(PermissionRequestActivity.granted(packages, app, permission));
                allowed.setText(label + (allowed.isChecked() ? ": allowed" : ": not allowed"));
                allowed.setEnabled(!allowed.isChecked());
                allowed.setOnCheckedChangeListener((view, on) -> {
                    PermissionRequestActivity.allow(packages, app, permission);
                    view.setText(label + ": allowed");
                    view.setEnabled(false);
                });
                page.addView(allowed);
            }
        } catch (PackageManager.NameNotFoundException e) {
            name.setText(app + " is not installed");
        }
        Button back = new Button(this);
        back.setId(android.R.id.closeButton);
        back.setText("Back");
        back.setOnClickListener(view -> finish());
        page.addView(back);
        setContentView(page);
    }

    /** Whether the platform defines the permission as a runtime ("dangerous") one. */
    private static boolean runtime(PackageManager packages, String permission) {
        try {
            return packages.getPermissionInfo(permission, 0).getProtection() == PermissionInfo.PROTECTION_DANGEROUS;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
