package com.yalantis.ucrop.util;

import java.io.Closeable;
import java.io.IOException;

/**
 * Stand-in for uCrop's BitmapLoadUtils (uCrop is not served for AndroidX): the member the code calls.
 */
public final class BitmapLoadUtils {
    private BitmapLoadUtils() {
    }

    /** Closes the stream quietly; null is allowed. */
    public static void close(Closeable c) {
        if (c == null) {
            return;
        }
        try {
            c.close();
        } catch (IOException ignored) {
            // nothing to do: the stream is being discarded
        }
    }
}
