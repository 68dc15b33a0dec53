package app.helper;

import android.content.pm.PackageManager;

public class PermissionHelper {
    /** True when there is at least one result and every one is granted. */
    public static boolean allGranted(int[] grantResults) {
        if (grantResults.length == 0) {
            return false;
        }
        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }
}
