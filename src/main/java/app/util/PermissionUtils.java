/*
 * Checks the image-read permissions that apply to the running Android version and sends the user
 * to this app's system settings page with a toast naming the needed permission. Both settings
 * helpers set AppDataUtils.isExternalIntentOpen before anything else. One starts settings with
 * startActivityForResult and request code 100001; the other launches it through the given
 * ActivityResultLauncher.
 */
package app.util;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;

import app.ids.StringIds;
import com.jaltanix.customadstimer.AppDataUtils;
import androidx.activity.result.ActivityResultLauncher;

public abstract class PermissionUtils {
    public static boolean isPermissionGranted(Activity activity) {
        boolean granted;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            // 0 equals PackageManager.PERMISSION_GRANTED; from Android 13 (TIRAMISU) only
            // READ_MEDIA_IMAGES is checked.
            granted = activity.checkSelfPermission("android.permission.READ_MEDIA_IMAGES") == 0;
        } else {
            // Earlier versions need both read and write storage permission, and either one missing
            // gives false.
            granted = activity.checkSelfPermission("android.permission.READ_EXTERNAL_STORAGE") == 0
                    && activity.checkSelfPermission("android.permission.WRITE_EXTERNAL_STORAGE") == 0;
        }
        return granted;
    }

    public static void openAppSettingsForPermission(Activity activity, int message, ActivityResultLauncher<Intent> onReturn){
        AppDataUtils.isExternalIntentOpen = true;
        // A message of 0 shows the media text and 1 shows the storage text; any other value opens
        // settings with no toast.
        if (message == 0) {
            ImageUtils.showActivityToast(activity, activity.getResources().getString(StringIds.mediaPermissionMessage));
        } else if (message == 1) {
            ImageUtils.showActivityToast(activity, activity.getResources().getString(StringIds.storagePermissionMessage));
        }
        activity.startActivityForResult(new Intent("android.settings.APPLICATION_DETAILS_SETTINGS", Uri.fromParts("package", activity.getPackageName(), null)), 100001);
    }

    public static void launchSettingsIntent(Activity activity, ActivityResultLauncher<Intent> onReturn){
        // The flag is set even when the activity is finishing and nothing gets launched.
        AppDataUtils.isExternalIntentOpen = true;
        if (activity.isFinishing()) {
            return;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            ImageUtils.showActivityToast(activity, activity.getResources().getString(StringIds.mediaPermissionMessage));
        } else {
            ImageUtils.showActivityToast(activity, activity.getResources().getString(StringIds.storagePermissionMessage));
        }
        Intent intent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS", Uri.fromParts("package", activity.getPackageName(), null));
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
        intent.addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
        // The caller-registered launcher receives the result when the user returns from settings.
        onReturn.launch(intent);
    }
}
