package app.ids;

import com.cynenix.imagecompressor.R;

// Copies of R.string values, in the style of com.jaltanix.customadstimer.ViewIds: only the names used.
public abstract class StringIds {
    public static int progress_loading = R.string.progress_loading;
    public static int progress_applying = R.string.progress_applying;
    public static int error_saving_image = R.string.error_saving_image;
    public static int please_wait = R.string.please_wait;
    public static int some_error = R.string.some_error;
    public static int load_image = R.string.load_image;
    public static int tool_erase = R.string.tool_erase;
    public static int tool_brush_size = R.string.tool_brush_size;
    public static int tool_auto = R.string.tool_auto;
    public static int tool_restore = R.string.tool_restore;
    public static int tool_zoom = R.string.tool_zoom;
}
