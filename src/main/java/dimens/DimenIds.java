package dimens;

import com.cynenix.imagecompressor.R;

// Copies of R.dimen values, in the style of com.jaltanix.customadstimer.ViewIds: only the names used.
public abstract class DimenIds {
    public static int titleStartMargin = R.dimen.titleStartMargin;
}
