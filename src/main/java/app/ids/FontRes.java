package app.ids;

import com.cynenix.imagecompressor.R;

// Copies of R.font values, in the style of com.jaltanix.customadstimer.ViewIds: only the names used.
public abstract class FontRes {
    public static int highlightFont = R.font.highlight_font;
    public static int highlight_font = R.font.highlight_font;
}
