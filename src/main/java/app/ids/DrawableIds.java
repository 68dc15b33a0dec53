package app.ids;

import com.cynenix.imagecompressor.R;

// Copies of R.drawable values, in the style of com.jaltanix.customadstimer.ViewIds: only the names used.
public abstract class DrawableIds {
    public static int ic_password_hidden = R.drawable.ic_password_hidden;
    public static int ic_password_visible = R.drawable.ic_password_visible;
    public static int popup_background = R.drawable.popup_background;
    public static int SELECT_ALL_OFF = R.drawable.ic_select_all_off;
    public static int SELECT_ALL_ON = R.drawable.ic_select_all_on;
}
