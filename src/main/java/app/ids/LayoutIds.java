package app.ids;

import com.cynenix.imagecompressor.R;

// Copies of R.layout values, in the style of com.jaltanix.customadstimer.ViewIds: only the names used.
public abstract class LayoutIds {
    public static int appUpdateDialog = R.layout.app_update_dialog;
    public static int nativeAdLayout = R.layout.native_ad_layout;
    public static int relativeText = R.layout.relative_text;
}
