package app.ids;

import com.cynenix.imagecompressor.R;

// Copies of R.drawable values, in the style of com.jaltanix.customadstimer.ViewIds: only the names used.
public abstract class DrawableIds {
    public static int ic_password_hidden = R.drawable.ic_password_hidden;
    public static int ic_password_visible = R.drawable.ic_password_visible;
    public static int popup_background = R.drawable.popup_background;
    public static int SELECT_ALL_OFF = R.drawable.ic_select_all_off;
    public static int SELECT_ALL_ON = R.drawable.ic_select_all_on;
    public static int icLock = R.drawable.lock_alert_icon;
    public static int icUnlock = R.drawable.lock_icon;
    public static int icToggleOn = R.drawable.ic_toggle_on;
    public static int icToggleOff = R.drawable.ic_toggle_off;
    public static int bgSizeTabSelected = R.drawable.bg_size_tab_selected;
    public static int bgSizeTabUnselected = R.drawable.bg_size_tab_unselected;
    public static int bgPercentTabSelected = R.drawable.bg_percent_tab_selected;
    public static int bgPercentTabUnselected = R.drawable.bg_percent_tab_unselected;
    public static int imagePlaceholder = R.drawable.image_placeholder;
    public static int selectAllChecked = R.drawable.select_all_checked;
    public static int selectAllUnchecked = R.drawable.select_all_unchecked;
    public static int select_all_checked = R.drawable.select_all_checked;
    public static int select_all_unchecked = R.drawable.select_all_unchecked;
    public static int item_checked = R.drawable.item_checked;
    public static int item_unchecked = R.drawable.item_unchecked;
    public static int errorImage = R.drawable.error_image;
}
