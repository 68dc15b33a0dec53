package ids;

import com.cynenix.imagecompressor.R;

// Copies of R values, in the style of com.jaltanix.customadstimer.ViewIds: only the names used.
public abstract class AppStrings {
    public static int retry = R.string.retry;
}
