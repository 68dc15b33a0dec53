package hb;

import android.os.Build;
import android.os.Environment;

import app.util.AppConstants;

/**
 * Where created PDFs go unless the "storage_location" preference says otherwise: the app folder
 * under the public Documents directory (API 30+) or under the storage root, the same folder
 * RearrangeImagesActivity checks for an existing file of the chosen name.
 */
public class StorageUtils {
    private static StorageUtils instance;

    public static synchronized StorageUtils getInstance() {
        if (instance == null) {
            instance = new StorageUtils();
        }
        return instance;
    }

    public String getDefaultLocation() {
        return (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R ? Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOCUMENTS) : Environment.getExternalStorageDirectory()).toString() + AppConstants.imageFolderPath;
    }
}
