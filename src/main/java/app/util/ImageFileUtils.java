/*
 * Builds output file paths in an 'Image Compressor' folder on external storage and turns a source
 * path into a timestamped name that is still free in that folder. It also copies content behind a
 * Uri into the cache directory and resolves document, content and file Uris to file-system paths.
 * generateUniqueName calls buildOutputFilePath repeatedly to probe for an unused name, and both
 * path builders create the folder as a side effect. The remaining helpers load images into an
 * ImageView with Glide, classify Uri authorities and strip extensions.
 */
package app.util;

import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.DocumentsContract;
import android.provider.MediaStore;
import android.provider.OpenableColumns;
import android.widget.ImageView;

import app.ids.DrawableIds;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

public abstract class ImageFileUtils {
    /**
     * Returns '<folder>/<base_file_name>.<ext>', where ext is taken from the end of v, which must
     * be non-null. For example, base 'photo_143005' with v '/x/a.webp' gives '.../Image
     * Compressor/photo_143005.webp'.
     */
    public static String buildOutputPath(String base_file_name, String v) {
        File file;

        // From Android 11 (R) the folder sits under the public DCIM directory; before that it sits
        // at the external storage root.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            file = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM) + AppConstants.imageFolderPath);
        } else {
            file = new File(Environment.getExternalStorageDirectory() + AppConstants.imageFolderPath);
        }

        // Creates the folder and any missing parents; the returned path does not depend on whether
        // this succeeds.
        if (!file.exists()) {
            file.mkdirs();
        }

        // Only the .heic test ignores case. 'a.HEIC' keeps .heic, but 'a.PNG' or 'a.JPEG' falls
        // through to .jpg, as does any other or missing extension.
        if (v.endsWith(".jpeg")) {
            return new File(file + "/" + base_file_name + ".jpeg").getAbsolutePath();
        } else if (v.endsWith(".png")) {

            return new File(file + "/" + base_file_name + ".png").getAbsolutePath();
        } else if (v.endsWith(".webp")) {
            return new File(file + "/" + base_file_name + ".webp").getAbsolutePath();
        } else if (v.toLowerCase().endsWith(".heic")) {
            return new File(file + "/" + base_file_name + ".heic").getAbsolutePath();
        } else {
            return new File(file + "/" + base_file_name + ".jpg").getAbsolutePath();
        }
    }

    /**
     * Applies the same folder and extension rules as buildOutputPath and returns the same string
     * for the same arguments.
     */
    public static String buildOutputFilePath(String base_file_name, String v) {
        File file;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            file = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM) + AppConstants.imageFolderPath);
        } else {
            file = new File(Environment.getExternalStorageDirectory() + AppConstants.imageFolderPath);
        }

        if (!file.exists()) {
            file.mkdirs();
        }

        if (v.endsWith(".jpeg")) {
            return new File(file + "/" + base_file_name + ".jpeg").getAbsolutePath();
        } else if (v.endsWith(".png")) {

            return new File(file + "/" + base_file_name + ".png").getAbsolutePath();
        } else if (v.endsWith(".webp")) {
            return new File(file + "/" + base_file_name + ".webp").getAbsolutePath();
        } else if (v.toLowerCase().endsWith(".heic")) {
            return new File(file + "/" + base_file_name + ".heic").getAbsolutePath();
        } else {
            return new File(file + "/" + base_file_name + ".jpg").getAbsolutePath();
        }
    }

    /**
     * Returns only a base name, with no folder or extension, for which no file yet exists in the
     * output folder.
     */
    public static String generateUniqueName(String compressedImageFile) {
        File origFile = new File(compressedImageFile);
        // The indexOf > 0 test keeps a name whose first dot is at position 0, such as '.png',
        // whole. Otherwise everything from the last dot on is cut, so 'a.b.jpg' gives 'a.b'.
        String original = origFile.getName().indexOf(".") > 0
                ? origFile.getName().substring(0, origFile.getName().lastIndexOf("."))
                : origFile.getName();

        long tsLong = System.currentTimeMillis();
        // Hour, minute and second in the default time zone with no date, so names made on
        // different days at the same second share a base.
        DateFormat dfTime = new SimpleDateFormat("HHmmss");
        Date resultTsTime = new Date(tsLong);
        System.out.println(dfTime.format(resultTsTime));
        String base_file_name = original + "_" + dfTime.format(resultTsTime);
        // The extension comes from the input path, so 'photo.png' at 14:30:05 is probed as
        // '.../photo_143005.png'.
        File outputfile2 = new File(buildOutputFilePath(base_file_name, compressedImageFile));

        int i = 1;
        String uniqueName = base_file_name;
        // If the output file already exists, try numbered variants of the base name
        while (outputfile2.exists()) {
            // Suffixes count up from 1: if photo_143005.png and photo_143005(1).png both exist,
            // the result is 'photo_143005(2)'.
            uniqueName = base_file_name + "(" + i + ")";
            outputfile2 = new File(buildOutputFilePath(uniqueName, compressedImageFile));
            i++;
        }

        return uniqueName;
    }
    /**
     * Returns the absolute path of the copy. When the stream cannot be opened or anything throws,
     * it returns an empty string, so callers must check for empty.
     */
    public static String copyUriToCache(Context context, Uri uri) {
        try {
            // Kept when no name can be read from the provider or the file path; a later copy under
            // the same name overwrites the earlier one in the cache.
            String fileName = "temp_image";

            // Try to get the file name from the URI
            if (uri.getScheme() != null && uri.getScheme().equals("content")) {
                Cursor cursor = context.getContentResolver().query(uri, null, null, null, null);
                if (cursor != null) {
                    int nameIndex = cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME);
                    if (nameIndex != -1 && cursor.moveToFirst() && cursor.getString(nameIndex) != null) {
                        // Keep only the last path segment so the name cannot leave the cache directory
                        fileName = new File(cursor.getString(nameIndex)).getName();
                    }
                    cursor.close();
                }
            } else if (uri.getScheme() != null && uri.getScheme().equals("file")) {
                fileName = new File(uri.getPath()).getName();
            }

            // Create the file in the app's cache directory
            File tempFile = new File(context.getCacheDir(), fileName);

            // Copy the content from URI to the file
            InputStream inputStream = context.getContentResolver().openInputStream(uri);
            if (inputStream == null) return "";
            // try-with-resources closes both streams even when a read or write throws.
            try (InputStream in = inputStream; FileOutputStream outputStream = new FileOutputStream(tempFile)) {
                byte[] buffer = new byte[4096]; // 4KB buffer
                int read;
                while ((read = in.read(buffer)) != -1) {
                    outputStream.write(buffer, 0, read);
                }
            }

            return tempFile.getAbsolutePath();
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }
    /**
     * Returns a file-system path, or null when no branch applies. It tries document Uris by
     * provider first, then plain content Uris, then file Uris.
     */
    public static String getPathFromUri(Context context, Uri uri) {
        String path = null;
        // DocumentProvider
        if (DocumentsContract.isDocumentUri(context, uri)) {
            // ExternalStorageProvider
            if (isExternalStorageDocument(uri)) {
                final String docId = DocumentsContract.getDocumentId(uri);
                // The document id must have the form 'volume:relative/path', or split[1] throws
                // ArrayIndexOutOfBoundsException. With 'primary:DCIM/a.jpg' the path becomes
                // '<external storage>/DCIM/a.jpg'.
                final String[] split = docId.split(":");
                final String volume = split[0];
                if ("primary".equalsIgnoreCase(volume)) {
                    path = Environment.getExternalStorageDirectory() + "/" + split[1];
                } else {
                    // For another volume, such as 'ABCD-1234:Pictures/b.jpg',
                    // '/storage/ABCD-1234/Pictures/b.jpg' is used if it exists; otherwise the same
                    // relative path under '/storage/sdcard1/' is used.
                    String volumePath = "/storage/" + volume + "/" + split[1];
                    if (new File(volumePath).exists()) {
                        path = volumePath;
                    } else {
                        path = "/storage/sdcard1/" + split[1];
                    }

                }
            } else if (isDownloadsDocument(uri)) {
                String id = DocumentsContract.getDocumentId(uri);
                // From Android 8 (O) the lookup goes to ImageUtils.getDownloadPath. Earlier
                // versions need the id to parse as a long, or Long.valueOf throws
                // NumberFormatException.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    path = ImageUtils.getDownloadPath(context, uri, null, null);
                } else {
                    Uri contentUri = ContentUris.withAppendedId(
                            Uri.parse("content://downloads/public_downloads"), Long.valueOf(id));
                    path = ImageUtils.getDataColumn(context, contentUri, null, null);
                }

            } else if (isMediaDocument(uri)) {
                final String mediaDocId = DocumentsContract.getDocumentId(uri);
                final String[] split = mediaDocId.split(":");
                // Only the 'image' type sets a collection Uri, and the row is then selected by the
                // part after the colon through an '_id=?' argument.
                final String type = split[0];

                Uri mediaUri = null;
                if ("image".equals(type)) {
                    mediaUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
                }

                final String selection = "_id=?";
                final String[] selectionArgs = new String[]{split[1]};

                path = ImageUtils.getDataColumn(context, mediaUri, selection, selectionArgs);
            }

        } else if ("content".equalsIgnoreCase(uri.getScheme())) {
            if (DocumentsContract.isDocumentUri(context, uri)) {
                final String volume = DocumentsContract.getDocumentId(uri).split(":")[0];
            }
            // Content Uris that are not documents go straight to ImageUtils.getDataColumn with no
            // selection.
            path = ImageUtils.getDataColumn(context, uri, null, null);
        } else if ("file".equalsIgnoreCase(uri.getScheme())) {
            path = uri.getPath();
        }

        return path;
    }

    /**
     * Compares the Uri authority exactly; a null authority gives false.
     */
    public static boolean isExternalStorageDocument(Uri uri) {
        return "com.android.externalstorage.documents".equals(uri.getAuthority());
    }

    public static boolean isDownloadsDocument(Uri uri) {
        return "com.android.providers.downloads.documents".equals(uri.getAuthority());
    }

    public static boolean isMediaDocument(Uri uri) {
        return "com.android.providers.media.documents".equals(uri.getAuthority());
    }
    public static void loadDrawableInto(Drawable drawable, ImageView into) {
        Glide
                .with(into.getContext())
                .load(drawable)
                .into(into);
    }
    /**
     * Exceptions thrown while building the Glide request fall back to DrawableIds.errorImage.
     * Failures during Glide's later asynchronous load are not caught here.
     */
    public static void loadImageInto(String url, ImageView into) {
        try {
            Glide
                    .with(into.getContext())
                    .load(url)
                    .apply(new RequestOptions())
                    .into(into);
        } catch (Exception e) {
            into.setImageResource(DrawableIds.errorImage);
        }
    }

    /** The name without its last extension: "photo.png" gives "photo"; a name without a dot is kept. */
    public static String removeExtension(String name) {
        // A name whose only dot is its first character, such as '.nomedia', is returned unchanged
        // because dot must be greater than zero.
        int dot = name.lastIndexOf('.');
        return dot > 0 ? name.substring(0, dot) : name;
    }
}
