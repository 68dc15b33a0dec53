package ids;

import com.cynenix.imagecompressor.R;

// Copies of R values, in the style of com.jaltanix.customadstimer.ViewIds: only the names used.
public abstract class AdIds {
    public static int adLayout = R.layout.ad_loader_dialog;
    public static int noInternetDialog = R.layout.no_internet_dialog;
    public static int resizerNativeAd = R.layout.native_image_resizer_banner_ad;
    public static int progressNativeAd = R.layout.native_image_resizer_banner_ad;
    public static int nativeAdLayout = R.layout.native_ad_layout;
}
