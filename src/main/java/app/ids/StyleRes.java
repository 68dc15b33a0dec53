package app.ids;

import com.cynenix.imagecompressor.R;

// Copies of R.style values, in the style of com.jaltanix.customadstimer.ViewIds: only the names used.
public abstract class StyleRes {
    public static int ANIM_SLIDE_UP = R.style.PdfDialogAnimation;
    public static int DIALOG_ANIMATION = R.style.PdfDialogAnimation;
    public static int dialog_animation = R.style.PdfDialogAnimation;
    public static int dialog_slide_animation = R.style.PdfDialogAnimation;
    public static int DIALOG_THEME = R.style.PdfBottomDialogTheme;
    public static int THEME_DIALOG = R.style.PdfBottomDialogTheme;
    public static int bottom_dialog_theme = R.style.PdfBottomDialogTheme;
    public static int PROGRESS_DIALOG_THEME = R.style.PdfProgressDialogTheme;
    public static int progress_dialog_theme = R.style.PdfProgressDialogTheme;
    public static int dialogTheme = R.style.DialogTheme;
    public static int rateDialogStyle = R.style.RateDialogStyle;
    public static int dialogAnimation = R.style.DialogAnimation;
    public static int full_screen_dialog = R.style.FullScreenDialog;
    public static int transparent_dialog = R.style.TransparentDialog;
    public static int limitDialogTheme = R.style.FullscreenDialog;
    public static int messageDialogTheme = R.style.FullscreenDialog;
    public static int progressDialogTheme = R.style.FullscreenDialog;
}
