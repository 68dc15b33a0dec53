// Stand-in for uCrop's file helper (com.yalantis.ucrop.util.FileUtils): the one member the app calls.
// A path becomes a content Uri of the app's FileProvider (authority <package>.provider) when one is
// declared for it, else a file Uri.
package com.yalantis.ucrop.util;

import android.content.Context;
import android.net.Uri;

import androidx.core.content.FileProvider;

import java.io.File;

public class FileUtils {
    public static Uri getUriFromPath(Context context, String path) {
        File file = new File(path);
        try {
            return FileProvider.getUriForFile(context, context.getPackageName() + ".provider", file);
        } catch (IllegalArgumentException e) {
            return Uri.fromFile(file);
        }
    }
}
