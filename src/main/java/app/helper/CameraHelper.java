package app.helper;

import android.content.Context;
import android.content.pm.PackageManager;

public class CameraHelper {
    public static boolean isCameraAvailable(Context context) {
        return context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA_ANY);
    }
}
