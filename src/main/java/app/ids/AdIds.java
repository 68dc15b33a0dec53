package app.ids;

import com.cynenix.imagecompressor.R;

// Copies of R.layout (ad screens) values, in the style of com.jaltanix.customadstimer.ViewIds: only the names used.
public abstract class AdIds {
    public static int INLINE_SPLASH_NATIVE_AD = R.layout.native_ad_layout;
}
