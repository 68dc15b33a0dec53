package app.ids;

import com.cynenix.imagecompressor.R;

// Copies of R.color values, in the style of com.jaltanix.customadstimer.ViewIds: only the names used.
public abstract class ColorIds {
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
}
