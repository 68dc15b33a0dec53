package logging;

import android.util.Log;

/**
 * The app's log switch: every call goes to android.util.Log while enabled, and is dropped once
 * MyApplication turns it off.
 */
public final class Logger {
    private static boolean enabled = true;

    private Logger() {
    }

    public static void setEnabled(boolean enabled) {
        Logger.enabled = enabled;
    }

    public static void log(String tag, String message) {
        if (enabled) Log.i(tag, message);
    }

    public static void debug(String tag, String message) {
        if (enabled) Log.d(tag, message);
    }

    public static void error(String tag, String message) {
        if (enabled) Log.e(tag, message);
    }

    public static void logError(String tag, String message) {
        error(tag, message);
    }
}
