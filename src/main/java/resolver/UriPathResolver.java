package resolver;

import android.content.Context;
import android.net.Uri;

import java.io.File;

import app.util.ImageUtils;

/**
 * Path helpers of the compress and resize screens: clears the temp file a run writes beside its
 * outputs, and reads a content Uri's file path from the media store.
 */
public class UriPathResolver {

    /** Removes a temp file left by an earlier run, so the run starts without it. */
    public void prepareTempFile(String path) {
        File file = new File(path);
        if (file.exists()) {
            file.delete();
        }
    }

    public void createFile(String path) {
        prepareTempFile(path);
    }

    public void deleteFile(String path) {
        prepareTempFile(path);
    }

    public String getDataColumn(Context context, Uri uri, String selection, String[] selectionArgs) {
        return ImageUtils.getDataColumn(context, uri, selection, selectionArgs);
    }
}
