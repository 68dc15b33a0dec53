package ids;

import com.cynenix.imagecompressor.R;

// Copies of R values, in the style of com.jaltanix.customadstimer.ViewIds: only the names used.
public abstract class AppStrings {
    public static int retry = R.string.retry;
    public static int cropTitle = R.string.crop_title;
    public static int folderName = R.string.image_folder_name;
    public static int hintAspectTab = R.string.hint_aspect_tab;
    public static int hintLock = R.string.hint_lock;
    public static int hintPercentTab = R.string.hint_percent_tab;
    public static int hintPresetTab = R.string.hint_preset_tab;
    public static int hintReset = R.string.hint_reset;
    public static int hintSeekBar = R.string.hint_seek_bar;
    public static int hintSizeTab = R.string.hint_size_tab;
    public static int hintToggle = R.string.hint_toggle;
    public static int percentSign = R.string.percentage_symbol;
    public static int resetDone = R.string.reset_done;
    public static int resizingMessage = R.string.resizing_message;
    public static int imageLoadFailedMessage = R.string.imageLoadFailedMessage;
    public static int invalidImageMessage = R.string.invalidImageMessage;
    public static int progressMessage = R.string.progressMessage;
}
