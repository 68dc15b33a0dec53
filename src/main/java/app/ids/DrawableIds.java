package app.ids;

import com.cynenix.imagecompressor.R;

// Copies of R.drawable values, in the style of com.jaltanix.customadstimer.ViewIds: only the names used.
public abstract class DrawableIds {
    public static int ic_password_hidden = R.drawable.ic_password_hidden;
    public static int ic_password_visible = R.drawable.ic_password_visible;
    public static int popup_background = R.drawable.popup_background;
    public static int SELECT_ALL_OFF = R.drawable.ic_select_all_off;
    public static int SELECT_ALL_ON = R.drawable.ic_select_all_on;
    public static int bg_style_1 = R.drawable.bg_style_1;
    public static int bg_style_2 = R.drawable.bg_style_2;
    public static int bg_style_3 = R.drawable.bg_style_3;
    public static int bg_style_4 = R.drawable.bg_style_4;
    public static int bg_style_5 = R.drawable.bg_style_5;
    public static int bg_style_6 = R.drawable.bg_style_6;
    public static int c_ic_brush_02 = R.drawable.c_ic_brush_02;
    public static int c_ic_brush_03 = R.drawable.c_ic_brush_03;
    public static int c_ic_brush_05 = R.drawable.c_ic_brush_05;
    public static int c_ic_brush_06 = R.drawable.c_ic_brush_06;
    public static int c_ic_brush_07 = R.drawable.c_ic_brush_07;
    public static int eraser_brush = R.drawable.eraser_brush;
    public static int undo = R.drawable.undo;
    public static int undo_after = R.drawable.undo_after;
    public static int redo = R.drawable.redo;
    public static int redo_after = R.drawable.redo_after;
    public static int checkedBackground = R.drawable.checked_background;
    public static int defaultImage = R.drawable.default_image;
    public static int fileIcon = R.drawable.file_icon;
    public static int uncheckedBackground = R.drawable.unchecked_background;
    public static int ratingImage1 = R.drawable.rating_image_1;
    public static int ratingImage2 = R.drawable.rating_image_2;
    public static int ratingImage3 = R.drawable.rating_image_3;
    public static int ratingImage4 = R.drawable.rating_image_4;
    public static int ratingImage5 = R.drawable.rating_image_5;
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
