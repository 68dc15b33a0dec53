package app.ids;

import com.cynenix.imagecompressor.R;

// Copies of R.style values, in the style of com.jaltanix.customadstimer.ViewIds: only the names used.
public abstract class StyleRes {
    public static int dialogTheme = R.style.DialogTheme;
    public static int rateDialogStyle = R.style.RateDialogStyle;
    public static int dialogAnimation = R.style.DialogAnimation;
    public static int full_screen_dialog = R.style.FullScreenDialog;
    public static int transparent_dialog = R.style.TransparentDialog;
    public static int limitDialogTheme = R.style.FullscreenDialog;
    public static int messageDialogTheme = R.style.FullscreenDialog;
    public static int progressDialogTheme = R.style.FullscreenDialog;
}
