package app.ids;

import com.cynenix.imagecompressor.R;

// Copies of R.drawable values, in the style of com.jaltanix.customadstimer.ViewIds: only the names used.
public abstract class DrawableIds {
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
    public static int errorImage = R.drawable.error_image;
}
