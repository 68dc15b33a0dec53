package app.ids;

import com.cynenix.imagecompressor.R;

// Copies of R.layout values, in the style of com.jaltanix.customadstimer.ViewIds: only the names used.
public abstract class LayoutIds {
    public static int j = R.layout.j;
    public static int relativeText = R.layout.relative_text;
}
