package app.helper;

import android.util.Log;

/**
 * Debug log of the picker.
 */
public class AppLogger {
    private static final String TAG = "ImagePicker";
    private static final AppLogger INSTANCE = new AppLogger();

    public static AppLogger getInstance() {
        return INSTANCE;
    }

    public void debug(String message) {
        Log.d(TAG, message);
    }

    public void warn(String message) {
        Log.w(TAG, message);
    }
}
