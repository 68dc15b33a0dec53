package app.ids;

import com.cynenix.imagecompressor.R;

// Copies of R.string values, in the style of com.jaltanix.customadstimer.ViewIds: only the names used.
public abstract class StringIds {
    public static int alreadyRatedTitle = R.string.rate_already_rated_title;
    public static int rateDefaultTitle = R.string.rate_default_title;
    public static int rateDefaultBody = R.string.rate_default_body;
    public static int rateDefaultButton = R.string.rate_default_button;
    public static int rateLowTitle = R.string.rate_low_title;
    public static int rateLowBody = R.string.rate_low_body;
    public static int rateHighTitle = R.string.rate_high_title;
    public static int rateHighBody = R.string.rate_high_body;
    public static int rateStoreButton = R.string.rate_store_button;
}
