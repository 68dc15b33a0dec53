package ids;

import com.cynenix.imagecompressor.R;

// Copies of R values, in the style of com.jaltanix.customadstimer.ViewIds: only the names used.
public abstract class ViewIds {
    public static int retryButton = R.id.retryButton;
    public static int closeButton = R.id.closeButton;
    public static int divider = R.id.divider;
    public static int progressBar = R.id.progressBar;
}
