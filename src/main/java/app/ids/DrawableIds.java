package app.ids;

import com.cynenix.imagecompressor.R;

// Copies of R.drawable values, in the style of com.jaltanix.customadstimer.ViewIds: only the names used.
public abstract class DrawableIds {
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
    public static int chinese = R.drawable.flag_chinese;
    public static int czech = R.drawable.flag_czech;
    public static int dutch = R.drawable.flag_dutch;
    public static int english = R.drawable.flag_english;
    public static int french = R.drawable.flag_french;
    public static int german = R.drawable.flag_german;
    public static int indian = R.drawable.flag_indian;
    public static int indonesian = R.drawable.flag_indonesian;
    public static int italian = R.drawable.flag_italian;
    public static int japanese = R.drawable.flag_japanese;
    public static int korean = R.drawable.flag_korean;
    public static int languageSelectedBackground = R.drawable.language_selected_background;
    public static int languageUnselectedBackground = R.drawable.language_unselected_background;
    public static int planSelected = R.drawable.plan_selected;
    public static int planUnselected = R.drawable.plan_unselected;
    public static int polish = R.drawable.flag_polish;
    public static int portuguese = R.drawable.flag_portuguese;
    public static int romanian = R.drawable.flag_romanian;
    public static int russian = R.drawable.flag_russian;
    public static int spanish = R.drawable.flag_spanish;
    public static int turkish = R.drawable.flag_turkish;
    public static int vietnamese = R.drawable.flag_vietnamese;
}
