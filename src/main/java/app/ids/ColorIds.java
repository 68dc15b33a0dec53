package app.ids;

import com.cynenix.imagecompressor.R;

// Copies of R.color values, in the style of com.jaltanix.customadstimer.ViewIds: only the names used.
public abstract class ColorIds {
    public static int active_control_color = R.color.active_control_color;
    public static int dimmed_layer_color = R.color.dimmed_layer_color;
    public static int option_text_color = R.color.option_text_color;
    public static int toolbar_color = R.color.toolbar_color;
    public static int toolbar_widget_color = R.color.toolbar_widget_color;
}
