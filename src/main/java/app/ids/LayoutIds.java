package app.ids;

import com.cynenix.imagecompressor.R;

// Copies of R.layout values, in the style of com.jaltanix.customadstimer.ViewIds: only the names used.
public abstract class LayoutIds {
    public static int i0 = R.layout.i0;
    public static int photo_view = R.layout.photo_view;
    public static int k = R.layout.k;
    public static int premiumItem = R.layout.premium_item;
    public static int lottieOptions = R.layout.lottie_options;
}
