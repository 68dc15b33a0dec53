package app.ids;

import com.cynenix.imagecompressor.R;

// Copies of R.layout values, in the style of com.jaltanix.customadstimer.ViewIds: only the names used.
public abstract class LayoutIds {
    public static int activity_remove_background = R.layout.activity_remove_background;
    public static int activity_eraser_bg = R.layout.activity_eraser_bg;
}
