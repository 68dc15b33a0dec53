/*
 * Gathers static Android helpers for window and dialog setup, keyboard and focus handling, toasts,
 * touch feedback, click throttling, size and time text, and reading, decoding and saving images.
 * Image decoding takes dimensions from EXIF or a bounds-only decode, shrinks very large ones, and
 * has Glide load the file at that size. decodeScaledBitmap blocks the caller during the load,
 * while decodeScaledBitmapAsync runs it on a worker thread and posts the result to the main
 * thread. The special-offer helpers store a future time as text in preferences, and
 * getSecondsUntil turns such text back into remaining seconds. The only shared state is the last
 * accepted click time used by isClickAllowed.
 */
package app.util;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.Toast;

import androidx.core.view.WindowCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.core.view.WindowInsetsControllerCompat;

import com.bumptech.glide.Glide;
import com.yalantis.ucrop.util.BitmapLoadUtils;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import app.compat.CutoutModeHelper;
import app.ids.AnimationResources;
import app.ui.binding.RelativeTextBinding;

/**
 * Every member is static, so callers use it without an instance; being abstract it cannot be
 * created with new.
 */
public abstract class ImageUtils {
    /**
     * Time on the SystemClock.elapsedRealtime clock of the last click isClickAllowed accepted,
     * shared by every caller in the process; 0 until the first accepted click.
     */
    private static long lastClickTime = 0;

    /**
     * True only while the activity is neither finishing nor destroyed, so callers can skip UI work
     * on an activity that is going away.
     */
    public static boolean isActivityAlive(Activity activity) {
        if (!activity.isFinishing() && !activity.isDestroyed()) {
            return true;
        }

        return false;
    }

    /**
     * The keyboard is hidden first, while the field may still hold focus, so hideKeyboard can take
     * the window token from the focused view.
     */
    public static void clearFocusAndHideKeyboard(EditText editText, Activity activity) {
        hideKeyboard(activity);
        if (editText.hasFocus()) {
            editText.clearFocus();
        }
    }

    /**
     * Listener body installed by setupImmersiveWindow: when a change clears the FULLSCREEN flag,
     * meaning the bars came back, it sets the hide-navigation, fullscreen and sticky immersive
     * flags again; while the flag is still set nothing is done.
     */
    private static void hideSystemBarsOnChange(View decor, int visibility) {
        if ((visibility & View.SYSTEM_UI_FLAG_FULLSCREEN) == 0) {
            decor.setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                            | View.SYSTEM_UI_FLAG_FULLSCREEN
                            | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
            );
        }
    }

    /**
     * Receives the outcome of decodeScaledBitmapAsync on the main thread: onBitmapLoaded with a
     * non-null bitmap, or onLoadFailed when the load gave null or threw.
     */
    public interface BitmapLoadCallback {
        void onBitmapLoaded(Bitmap bitmap);

        void onLoadFailed();
    }

    /**
     * Starts the touch animation for each event the view receives, whatever its action; returning
     * false leaves the event unconsumed so the view's own press and click handling still run.
     */
    private static boolean playTouchAnimation(Context context, View v, MotionEvent event) {
        Animation animation = AnimationUtils.loadAnimation(context, AnimationResources.touchAnimation);
        v.startAnimation(animation);
        return false;
    }

    /**
     * Adds 0.5 and truncates, e.g. 2.6 gives 3.1 and then 3; when the sum is a whole number, as
     * 2.5 gives 3.0, the remainder test is 0 and the truncated input 2 is returned.
     */
    public static int roundToInt(float value) {
        float shifted = 0.5f + value;
        int rounded = (int) shifted;

        // exact halves are truncated instead of rounded up
        return (shifted - rounded) % 2.0f == 0.0f ? (int) value : rounded;
    }

    /**
     * Stores the time 300 seconds from now as yy/MM/dd HH:mm:ss text, which getSecondsUntil can
     * turn into seconds remaining; Locale.US keeps the text in the form that method parses with
     * the same locale.
     */
    public static void saveSpecialOfferDialogSeenTime() {
        Calendar cal = Calendar.getInstance();
        SimpleDateFormat sdf = new SimpleDateFormat("yy/MM/dd HH:mm:ss", Locale.US);
        cal.add(Calendar.SECOND, 300);
        String time = sdf.format(cal.getTime());
        PrefsHelper.putString(AppConstants.timeOfSpecialOfferDialogSeen, time);
    }

    /**
     * Lets the dialog draw under a translucent status bar, hides status and navigation bars with
     * sticky immersive flags, and keeps the keyboard hidden on open with pan adjustment; f true
     * keeps the dialog's own size.
     */
    public static void setupDialogWindow(Dialog dialog, Context context, boolean f) {
        dialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            CutoutModeHelper.setLayoutInDisplayCutoutMode(dialog.getWindow().getAttributes(), 1);
        }

        dialog.getWindow().getDecorView().setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                        | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                        | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                        | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                        | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                        | View.SYSTEM_UI_FLAG_FULLSCREEN);

        dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN
                | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN
        );

        // Example: a 1080-pixel-wide screen gives 1080 * 0.9 = 972 pixels wide with wrapped
        // height; the cast drops any fraction.
        if (!f)
            dialog.getWindow().setLayout((int) (getScreenWidth(context) * 0.9), ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    /**
     * Shows the text in the RelativeTextBinding layout as a long custom-view toast.
     */
    public static void showActivityToast(Activity activity, String title) {
        RelativeTextBinding v = RelativeTextBinding.inflate(LayoutInflater.from(activity));

        Toast toast = new Toast(activity);
        toast.setView(v.getRootView());
        v.label.setText(title);
        toast.setDuration(Toast.LENGTH_LONG);
        toast.show();
    }

    /**
     * Same custom-view toast as showActivityToast, for any Context.
     */
    public static void showToast(Context context, String title) {
        RelativeTextBinding v = RelativeTextBinding.inflate(LayoutInflater.from(context));

        Toast toast = new Toast(context);
        toast.setView(v.getRootView());
        v.label.setText(title);
        toast.setDuration(Toast.LENGTH_LONG);
        toast.show();
    }

    /**
     * setOnTouchListener holds one listener, so this replaces any touch listener set on the view
     * before.
     */
    public static void addTouchAnimation(Context context, View v) {
        v.setOnTouchListener((view, event) -> {
            return playTouchAnimation(context, view, event);
        });
    }

    /**
     * Allows at most one click per 1000 ms across the app: a rejected call does not move
     * lastClickTime, so the window counts from the last accepted click. Example: accepted at 5000,
     * a call at 5600 returns false and one at 6000 returns true.
     */
    public static boolean isClickAllowed() {
        if (SystemClock.elapsedRealtime() - lastClickTime < 1000) {
            return false;
        }

        lastClickTime = SystemClock.elapsedRealtime();
        return true;
    }

    /**
     * Picks the largest unit the size reaches, each step 1024 times the last, and divides into it;
     * e.g. 1536 gives 1.5 KB and 5,242,880 gives 5 MB. Values under 1024, negatives included,
     * print as bytes.
     */
    public static String formatFileSize(long size) {
        if (size < 1024) {
            return formatDecimal(size) + " byte";
        } else if (size >= 1024 && size < (1024 * 1024)) {
            double i = (double) size / 1024;
            return formatDecimal(i) + " KB";
        } else if (size >= (1024 * 1024) && size < (1024 * 1024 * 1024)) {
            double i = (double) size / (1024 * 1024);
            return formatDecimal(i) + " MB";
        } else if (size >= (1024 * 1024 * 1024) && size < ((long) 1024 * 1024 * 1024 * 1024)) {
            double i = (double) size / (1024 * 1024 * 1024);
            return formatDecimal(i) + " GB";
        } else if (size >= ((long) 1024 * 1024 * 1024 * 1024) && size < ((long) 1024 * 1024 * 1024 * 1024 * 1024)) {
            double i = (double) size / ((long) 1024 * 1024 * 1024 * 1024);
            return formatDecimal(i) + " TB";
        } else if (size >= ((long) 1024 * 1024 * 1024 * 1024 * 1024) && size < ((long) 1024 * 1024 * 1024 * 1024 * 1024 * 1024)) {
            double i = (double) size / ((long) 1024 * 1024 * 1024 * 1024 * 1024);
            return formatDecimal(i) + " PB";
        } else if (size >= ((long) 1024 * 1024 * 1024 * 1024 * 1024 * 1024)) {
            double i = (double) size / ((long) 1024 * 1024 * 1024 * 1024 * 1024 * 1024);
            return formatDecimal(i) + " Eb";
        }
        return "???";
    }

    /**
     * Same unit steps as formatFileSize but returns only the number, e.g. 1536 gives 1.5, so the
     * caller supplies the unit.
     */
    public static String formatSizeValue(long size) {
        String fnl = "";
        if (size < 1024) {
            fnl += formatDecimal(size);
        } else if (size >= 1024 && size < (1024 * 1024)) {
            double i = (double) size / 1024;
            fnl += formatDecimal(i);
        } else if (size >= (1024 * 1024) && size < (1024 * 1024 * 1024)) {
            double i = (double) size / (1024 * 1024);
            fnl += formatDecimal(i);
        } else if (size >= (1024 * 1024 * 1024) && size < ((long) 1024 * 1024 * 1024 * 1024)) {
            double i = (double) size / (1024 * 1024 * 1024);
            fnl += formatDecimal(i);
        } else if (size >= ((long) 1024 * 1024 * 1024 * 1024) && size < ((long) 1024 * 1024 * 1024 * 1024 * 1024)) {
            double i = (double) size / ((long) 1024 * 1024 * 1024 * 1024);
            fnl += formatDecimal(i);
        } else if (size >= ((long) 1024 * 1024 * 1024 * 1024 * 1024) && size < ((long) 1024 * 1024 * 1024 * 1024 * 1024 * 1024)) {
            double i = (double) size / ((long) 1024 * 1024 * 1024 * 1024 * 1024);
            fnl += formatDecimal(i);
        } else if (size >= ((long) 1024 * 1024 * 1024 * 1024 * 1024 * 1024)) {
            double i = (double) size / ((long) 1024 * 1024 * 1024 * 1024 * 1024 * 1024);
            fnl += formatDecimal(i);
        }

        return fnl;
    }

    /**
     * Like formatSizeValue but divides with integers so the fraction is dropped, e.g. 1536 gives 1
     * and 2,097,151 gives 1; only the top step divides as double.
     */
    public static String formatSizeValueWhole(long size) {
        String fnl = "";
        if (size < 1024) {
            fnl += formatDecimal((float) size);
        } else if (size >= 1024 && size < (1024 * 1024)) {
            // Casting size to int before dividing stays in range because this branch only sees
            // values below 1,048,576.
            int i = (int) size / 1024;
            fnl += formatDecimal(i);
        } else if (size >= (1024 * 1024) && size < (1024 * 1024 * 1024)) {
            int i = (int) size / (1024 * 1024);
            fnl += formatDecimal(i);
        } else if (size >= (1024 * 1024 * 1024) && size < ((long) 1024 * 1024 * 1024 * 1024)) {
            long i = size / (1024 * 1024 * 1024);
            fnl += formatDecimal(i);
        } else if (size >= ((long) 1024 * 1024 * 1024 * 1024) && size < ((long) 1024 * 1024 * 1024 * 1024 * 1024)) {
            long i = size / ((long) 1024 * 1024 * 1024 * 1024);
            fnl += formatDecimal(i);
        } else if (size >= ((long) 1024 * 1024 * 1024 * 1024 * 1024) && size < ((long) 1024 * 1024 * 1024 * 1024 * 1024 * 1024)) {
            long i = size / ((long) 1024 * 1024 * 1024 * 1024 * 1024);
            fnl += formatDecimal(i);
        } else if (size >= ((long) 1024 * 1024 * 1024 * 1024 * 1024 * 1024)) {
            double i = (double) size / ((long) 1024 * 1024 * 1024 * 1024 * 1024 * 1024);
            fnl += formatDecimal(i);
        }

        return fnl;
    }

    /**
     * applyDimension multiplies dp by the display density and the cast truncates, e.g. 10 dp at
     * density 2.75 gives 27.5 and then 27.
     */
    public static int convertDpToPx(Context context, float dp) {
        DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
        int px = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, displayMetrics);
        return px;
    }

    /**
     * Formats with at most two decimals and no trailing zeros, e.g. 1.5 stays 1.5 and 2.0 gives 2,
     * using the default locale's decimal separator; String.format with no arguments passes that
     * text on unchanged.
     */
    public static String formatDecimal(double value) {
        DecimalFormat df = new DecimalFormat("#.##");
        String fFormatted = String.format(Locale.US, df.format(value));

        return fFormatted;
    }

    /**
     * Loads the file at path through Glide at a target size: EXIF width and length first, a
     * bounds-only decode when either is 0, and sides over 7000 cut to 15%. The calling thread
     * waits for Glide, and any failure returns null.
     */
    public static Bitmap decodeScaledBitmap(Context context, String path) {
        int w = 0, h = 0;

        try {
            ExifInterface exif = new ExifInterface(path);
            w = exif.getAttributeInt(ExifInterface.TAG_IMAGE_WIDTH, 0);
            h = exif.getAttributeInt(ExifInterface.TAG_IMAGE_LENGTH, 0);
        } catch (IOException ignored) {
        }

        // inJustDecodeBounds reads only the header, filling outWidth and outHeight without
        // allocating pixels.
        if (w == 0 || h == 0) {
            BitmapFactory.Options o = new BitmapFactory.Options();
            o.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(path, o);
            w = o.outWidth;
            h = o.outHeight;
        }

        // Both sides scale together to keep the aspect ratio, e.g. 8000x6000 becomes 1200x900;
        // integer math drops remainders.
        if (w > 7000 || h > 7000) {
            w = w * 15 / 100;
            h = h * 15 / 100;
        }

        // override asks Glide for these dimensions instead of the original size; submit returns a
        // Future that get waits on.
        Future<Bitmap> future = Glide.with(context)
                .asBitmap()
                .load(path)
                .override(w, h)
                .submit();

        try {
            return future.get();
        } catch (Exception e) {
            new StringBuilder().append("getBitmap: ").append(e);
            return null;
        }
    }

    /**
     * Runs the same size detection and Glide load as decodeScaledBitmap on a new single-thread
     * executor and returns at once; with a null callback the result is dropped.
     */
    public static void decodeScaledBitmapAsync(Context context, String path, BitmapLoadCallback callback) {
        ExecutorService executor = Executors.newSingleThreadExecutor();
        executor.submit(new Runnable() {
            @Override
            public void run() {
                Bitmap result = null;
                int w = 0, h = 0;

                try {
                    ExifInterface exif = new ExifInterface(path);
                    w = exif.getAttributeInt(ExifInterface.TAG_IMAGE_WIDTH, 0);
                    h = exif.getAttributeInt(ExifInterface.TAG_IMAGE_LENGTH, 0);
                } catch (IOException ignored) {
                }

                if (w == 0 || h == 0) {
                    BitmapFactory.Options o = new BitmapFactory.Options();
                    o.inJustDecodeBounds = true;
                    BitmapFactory.decodeFile(path, o);
                    w = o.outWidth;
                    h = o.outHeight;
                }

                if (w > 7000 || h > 7000) {
                    w = w * 15 / 100;
                    h = h * 15 / 100;
                }

                try {
                    Future<Bitmap> future = Glide.with(context)
                            .asBitmap()
                            .load(path)
                            .override(w, h)
                            .submit();

                    // get blocks only the worker thread; an exception leaves result null, which
                    // later becomes onLoadFailed.
                    result = future.get();

                } catch (Exception e) {
                    e.printStackTrace();
                }

                if (callback != null) {
                    // Copied into a local because the anonymous Runnable can only capture
                    // effectively final variables, and result is reassigned above.
                    Bitmap mainBitmap = result;
                    // A Handler on the main looper delivers the callback on the UI thread, where
                    // views can be touched.
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            if (mainBitmap != null) {
                                callback.onBitmapLoaded(mainBitmap);
                            } else {
                                callback.onLoadFailed();
                            }
                        }
                    });
                }
            }
        });
        // shutdown lets the submitted task finish and then lets this call's own executor thread
        // end.
        executor.shutdown();
    }

    /**
     * Returns the "_data" value of the first row. It returns null when there is no row or no such
     * column, or when the query throws.
     */
    public static String getDataColumn(Context context, Uri uri, String selection, String[] selectionArgs) {
        String path = null;
        String column = "_data";
        String[] projection = {
                column
        };
        // Queries only the "_data" column with the caller's selection and no sort order.
        try (Cursor cursor = context.getContentResolver()
                .query(uri, projection, selection, selectionArgs, null)) {

            // Only the first row is read even when the query matches several.
            if (cursor != null && cursor.moveToFirst()) {
                try {
                    int index = cursor.getColumnIndexOrThrow(column);
                    path = cursor.getString(index);
                    cursor.close();
                    return path;
                } catch (IllegalArgumentException ignored) {
                }
            }

        } catch (Throwable e) {
            e.printStackTrace();
            return null;
        }
        return path;
    }

    /**
     * Builds a path from the first row's display name under the "Download" folder of external
     * storage. If the query throws, it returns null.
     */
    public static String getDownloadPath(Context context, Uri uri, String selection, String[] selectionArgs) {
        String path = null;
        String column = "_display_name";

        String[] projection = {
                column
        };
        // Asks only for the display name; the file itself is never opened and nothing checks that
        // it exists under Download.
        try (Cursor cursor = context.getContentResolver()
                .query(uri, projection, selection, selectionArgs, null)) {

            if (cursor != null && cursor.moveToFirst()) {
                try {
                    String fileName = "";
                    int index = cursor.getColumnIndexOrThrow(column);
                    fileName = cursor.getString(index);

                    // Example: display name "a.pdf" gives "<external storage>/Download/a.pdf".
                    path = Environment.getExternalStorageDirectory().toString() + "/Download/" + fileName;

                    if (!TextUtils.isEmpty(path)) {
                        cursor.close();
                        return path;
                    }
                } catch (IllegalArgumentException ignored) {
                }
            }

        } catch (Throwable e) {
            e.printStackTrace();
            return null;
        }
        return path;
    }

    /**
     * Reads only the header of the content through the resolver, so the image is not decoded into
     * memory; the result is {width, height}, and a null stream or any exception gives {0, 0}.
     */
    public static int[] getImageSizeFromUri(Context context, Uri uri) {
        try (InputStream in = context.getContentResolver().openInputStream(uri)) {
            if (null == in) return new int[]{0, 0};
            BitmapFactory.Options opt = new BitmapFactory.Options();
            opt.inJustDecodeBounds = true;
            BitmapFactory.decodeStream(in, null, opt);
            return new int[]{opt.outWidth, opt.outHeight};
        } catch (Exception e) {
            e.printStackTrace();
            return new int[]{0, 0};
        }
    }

    /**
     * Decodes bounds from the file at uri.getPath(), which suits file-scheme URIs; a null path
     * makes the File constructor throw and the catch returns {0, 0}.
     */
    public static int[] getImageSizeFromFile(Uri uri) {
        try {
            int[] hw = new int[2];
            BitmapFactory.Options opt = new BitmapFactory.Options();
            opt.inJustDecodeBounds = true;

            File file = new File(uri.getPath());
            String filePath = file.getAbsolutePath();
            BitmapFactory.decodeFile(filePath, opt);
            hw[0] = opt.outWidth;
            hw[1] = opt.outHeight;
            return hw;
        } catch (Exception e) {
            return new int[]{0, 0};
        }
    }

    /**
     * Returns {outWidth, outHeight} from a bounds-only decode of the content, the same order as
     * getImageSizeFromUri; a missing file leaves both 0, and the stream is closed in finally in
     * every case.
     */
    public static int[] getSampledImageDimensions(Uri uri, Context context) {
        int reqHeight = 0;
        int reqWidth = 0;

        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;

        InputStream inputStream = null;

        try {
            inputStream = context.getContentResolver().openInputStream(uri);
            BitmapFactory.decodeStream(inputStream, null, options);
            reqHeight = options.outWidth;
            reqWidth = options.outHeight;

        } catch (OutOfMemoryError e) {
            options.inSampleSize *= 2;
        } catch (FileNotFoundException ignored) {
        } finally {
            BitmapLoadUtils.close(inputStream);
        }

        return new int[]{reqHeight, reqWidth};
    }

    /**
     * Chooses KB, MB or GB by integer division and formats with a '.' separator set for any
     * locale. Example: 500 gives 0.49KB since 500 / 1024 is 0, 5,242,880 gives 5MB, and anything
     * from 1,073,741,824 up stays in GB, so 2 TB shows as 2048GB.
     */
    public static String formatFileSizeShort(long fileSize) {
        long kilo = 1024L;
        long mega = (kilo * kilo);
        long giga = (mega * kilo);

        DecimalFormat df = new DecimalFormat("#.##");
        DecimalFormatSymbols otherSymbols = DecimalFormatSymbols.getInstance(Locale.US);
        otherSymbols.setDecimalSeparator('.');
        df.setDecimalFormatSymbols(otherSymbols);

        if ((fileSize / kilo) < kilo) {
            return df.format((fileSize / (double) kilo)) + "KB";
        } else if ((fileSize / mega) < kilo) {
            return df.format(fileSize / (double) mega) + "MB";
        } else {
            return df.format(fileSize / (double) giga) + "GB";
        }
    }

    /**
     * Multiplies whole dp by density and truncates, e.g. 10 dp at density 2.75 gives 27, the same
     * result as convertDpToPx.
     */
    public static int dipToPx(int dimensionDp, Context context) {
        float density = context.getResources().getDisplayMetrics().density;
        return (int) (dimensionDp * density);
    }

    /**
     * Stores now plus the given seconds in the text form getSecondsUntil reads; seconds is cast to
     * int before Calendar.add, e.g. 3600 stores the time one hour ahead.
     */
    public static void saveSpecialOfferDurationStart(long seconds) {
        Calendar cal = Calendar.getInstance();
        SimpleDateFormat sdf = new SimpleDateFormat("yy/MM/dd HH:mm:ss", Locale.US);
        cal.add(Calendar.SECOND, (int) seconds);
        String time = sdf.format(cal.getTime());
        PrefsHelper.putString(AppConstants.specialOfferDurationStart, time);
    }

    /**
     * Formats now and parses it back with the same pattern so both dates are cut to whole seconds,
     * then returns target minus now in seconds: negative once the target has passed, 0 when either
     * text fails to parse. Two-digit years resolve within the century window SimpleDateFormat uses
     * for yy.
     */
    public static Long getSecondsUntil(String sTime) {
        SimpleDateFormat sdf = new SimpleDateFormat("yy/MM/dd HH:mm:ss", Locale.US);
        Calendar cal = Calendar.getInstance();
        String d1 = sdf.format(cal.getTime());
        Date date1 = null;
        Date date2 = null;

        try {
            date1 = sdf.parse(d1);
            date2 = sdf.parse(sTime);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        long result = 0;

        if (date2 != null && date1 != null) {
            result = ((date2.getTime()) - date1.getTime()) / 1000;
        }

        return result;
    }

    /**
     * Reads the default display's metrics through WindowManager and returns its width in pixels,
     * which setupDialogWindow uses for the 90% width.
     */
    public static int getScreenWidth(Context context) {
        DisplayMetrics displaymetrics = new DisplayMetrics();
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Display dis = wm.getDefaultDisplay();
        dis.getMetrics(displaymetrics);
        return displaymetrics.widthPixels;
    }

    public static void hideView(View v) {
        v.setVisibility(View.GONE);
    }

    /**
     * Makes the window full size and edge to edge, hides status and navigation bars with
     * swipe-to-show transient behavior, and keeps them hidden through legacy flags plus a listener
     * that reapplies them.
     */
    public static void setupImmersiveWindow(Window window) {
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

        WindowCompat.setDecorFitsSystemWindows(window, true);

        android.view.WindowManager.LayoutParams params = window.getAttributes();
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        window.setAttributes(params);

        // This false setting is the one that stays, so content is laid out behind the system bars;
        // the earlier true call is overridden.
        WindowCompat.setDecorFitsSystemWindows(window, false);

        View decor = window.getDecorView();

        WindowInsetsControllerCompat controller = WindowCompat.getInsetsController(window, decor);

        if (controller != null) {
            controller.setSystemBarsBehavior(WindowInsetsControllerCompat.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE);

            controller.hide(WindowInsetsCompat.Type.systemBars());
        }

        // Cutout mode needs API 28, and setAttributes writes the changed attributes back so they
        // take effect.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            CutoutModeHelper.setLayoutInDisplayCutoutMode(params, 1);
            window.setAttributes(params);
        }

        decor.setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                        | View.SYSTEM_UI_FLAG_FULLSCREEN
                        | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
        );

        // Re-hides the bars each time a visibility change shows them again.
        decor.setOnSystemUiVisibilityChangeListener(
                visibility -> hideSystemBarsOnChange(decor, visibility)
        );

        // setSoftInputMode replaces the whole mode, so the ADJUST_RESIZE set earlier is dropped
        // and the window ends with the keyboard hidden on open and pan adjustment.
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN
                | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN
        );

    }

    /**
     * Hides the soft keyboard using the window token of the focused view; with nothing focused a
     * new View built on the activity is used, so there is still a view to ask for a token.
     */
    public static void hideKeyboard(Activity activity) {
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Activity.INPUT_METHOD_SERVICE);
        View v = activity.getCurrentFocus();
        if (v == null) {
            v = new View(activity);
        }
        imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
    }

    /**
     * Two-field form of clearFocusAndHideKeyboard; the keyboard is hidden before either field
     * loses focus.
     */
    public static void clearFocusesAndHideKeyboard(Activity activity, EditText editText, EditText editText2) {
        hideKeyboard(activity);
        if (editText.hasFocus()) {
            editText.clearFocus();
        }
        if (editText2.hasFocus()) {
            editText2.clearFocus();
        }
    }

    public static void onVisibilityChanged(boolean visible, Activity context) {
    }

    /**
     * "/a/report.pdf" gives "report"; a name without a dot is returned whole.
     */
    public static String getFileNameWithoutExtension(String path) {
        // lastIndexOf removes only the final extension, and dot > 0 keeps names that start with a
        // dot whole: "a.tar.gz" gives "a.tar", ".profile" stays ".profile".
        String name = new File(path).getName();
        int dot = name.lastIndexOf('.');
        return dot > 0 ? name.substring(0, dot) : name;
    }

    /**
     * Saves a rendered page losslessly as "<cache>/<name>.png" and returns its path, or null when
     * it cannot be written.
     */
    public static String saveBitmap(Context context, String name, Bitmap bitmap) {
        // An existing file of that name is overwritten; PNG is lossless and ignores the quality
        // argument.
        File file = new File(context.getCacheDir(), name + ".png");
        try (java.io.FileOutputStream out = new java.io.FileOutputStream(file)) {
            return bitmap.compress(Bitmap.CompressFormat.PNG, 100, out) ? file.getPath() : null;
        } catch (IOException e) {
            return null;
        }
    }

    /**
     * Saves the bitmap in the app folder as "<name>.<format>" (format jpg, jpeg, png, webp or
     * heic; "(1)", "(2)"... is added while that name is taken) at the given quality and returns the
     * path, or null when it fails. The platform has no
     * HEIC encoder for bitmaps, so heic files hold JPEG data.
     */
    public static String saveBitmap(String name, Bitmap bitmap, String format, int quality) {
        if (bitmap == null) {
            return null;
        }
        // Matching is exact and case-sensitive: "png" and "webp" pick those encoders, and anything
        // else, "PNG" included, is encoded as JPEG.
        Bitmap.CompressFormat compressFormat = format.equals("png") ? Bitmap.CompressFormat.PNG
                : format.equals("webp") ? Bitmap.CompressFormat.WEBP : Bitmap.CompressFormat.JPEG;
        File file = new File(ImageFileUtils.buildOutputPath(name, "." + format));
        // Tries numbered names until one is free, e.g. with name photo and format jpg, when the
        // paths for photo and photo(1) exist the file is built from photo(2).
        for (int i = 1; file.exists(); i++) {
            file = new File(ImageFileUtils.buildOutputPath(name + "(" + i + ")", "." + format));
        }
        try (java.io.FileOutputStream out = new java.io.FileOutputStream(file)) {
            // compress returning false yields null instead of a path.
            return bitmap.compress(compressFormat, quality, out) ? file.getPath() : null;
        } catch (IOException e) {
            return null;
        }
    }
}
