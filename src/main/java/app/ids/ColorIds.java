package app.ids;

import com.cynenix.imagecompressor.R;

// Copies of R.color values, in the style of com.jaltanix.customadstimer.ViewIds: only the names used.
public abstract class ColorIds {
    public static int active_control_color = R.color.active_control_color;
    public static int dimmed_layer_color = R.color.dimmed_layer_color;
    public static int option_text_color = R.color.option_text_color;
    public static int toolbar_color = R.color.toolbar_color;
    public static int toolbar_widget_color = R.color.toolbar_widget_color;
    public static int colorAccent = R.color.colorAccent;
    public static int colorActive = R.color.colorActive;
    public static int colorDimmed = R.color.colorDimmed;
    public static int colorDisabled = R.color.colorDisabled;
    public static int colorInactive = R.color.colorInactive;
    public static int colorPrimary = R.color.colorPrimary;
    public static int toolbarColor = R.color.colorPrimary;
    public static int dimmedLayerColor = R.color.colorDimmed;
    public static int toolbarWidgetColor = R.color.white;
    public static int activeControlsColor = R.color.colorAccent;
    public static int languageTextColor = R.color.languageTextColor;
    public static int selected = R.color.selected;
    public static int unselected = R.color.unselected;
    public static int activeControl = R.color.colorAccent;
    public static int activeControls = R.color.colorAccent;
    public static int active_control = R.color.colorAccent;
    public static int color_active = R.color.colorActive;
    public static int color_disabled = R.color.colorDisabled;
    public static int color_inactive = R.color.colorInactive;
    public static int dimmed = R.color.colorDimmed;
    public static int dimmedLayer = R.color.colorDimmed;
    public static int dimmed_layer = R.color.colorDimmed;
    public static int highlight = R.color.highlight;
    public static int iconDisabled = R.color.icon_disabled;
    public static int iconEnabled = R.color.white;
    public static int inactive_gray = R.color.inactive_gray;
    public static int primary = R.color.primary;
    public static int resetInactive = R.color.icon_disabled;
    public static int reset_inactive = R.color.icon_disabled;
    public static int sizeSameColor = R.color.size_same;
    public static int tab_text_inactive = R.color.tab_text_inactive;
    public static int toolbar = R.color.primary;
    public static int white = R.color.white;
}
