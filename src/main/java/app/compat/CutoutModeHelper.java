package app.compat;

import android.os.Build;
import android.view.WindowManager;

/**
 * Sets how a window lays out around a display cutout; the attribute exists from API 28 (P) on.
 */
public final class CutoutModeHelper {
    private CutoutModeHelper() {
    }

    public static void setLayoutInDisplayCutoutMode(WindowManager.LayoutParams params, int mode) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            params.layoutInDisplayCutoutMode = mode;
        }
    }
}
