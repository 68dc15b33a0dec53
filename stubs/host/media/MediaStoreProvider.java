// Stand-in for the device's media store (the host's "media" content provider, which Robolectric
// lacks). It serves MediaStore image rows for the real image files found under a folder (default: the
// external storage root), rescanned on each query; ids stay stable while a file stays. Rows are kept
// in an in-memory SQLite table, so projections, selections and sort orders work as written; insert,
// update and delete (which also deletes the file) change that table and notify observers, and
// openFile opens the row's file (a Uri that names no row is refused, as the media store does).
// Register it for a run or a test under MediaStore.AUTHORITY
// (e.g. Robolectric.setupContentProvider(MediaStoreProvider.class, MediaStore.AUTHORITY)).
package host.media;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore.Images.Media;
import android.text.TextUtils;
import android.webkit.MimeTypeMap;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.Locale;

public class MediaStoreProvider extends ContentProvider {
    /** The folder whose image files are served; null means the external storage root. */
    public static File folder;
    /** The media store's package, whose delete consent screen (DeleteRequestActivity) is the system's. */
    public static final String PACKAGE = "com.android.providers.media.module";
    private static final String TABLE = "images";
    private static final String IMAGE_TYPES = "jpg jpeg png webp gif bmp heic heif tif tiff";
    private SQLiteDatabase db;

    @Override
    public boolean onCreate() {
        db = SQLiteDatabase.create(null);
        db.execSQL("CREATE TABLE images (_id INTEGER PRIMARY KEY AUTOINCREMENT, _data TEXT, _display_name TEXT,"
                + " title TEXT, mime_type TEXT, bucket_id INTEGER, bucket_display_name TEXT, relative_path TEXT,"
                + " _size INTEGER, width INTEGER, height INTEGER, orientation INTEGER DEFAULT 0,"
                + " date_added INTEGER, date_modified INTEGER, datetaken INTEGER)");
        return true;
    }

    private synchronized void scan() {
        try (Cursor c = db.query(TABLE, new String[]{"_id", "_data"}, "_data IS NOT NULL", null, null, null, null)) {
            while (c.moveToNext()) {
                if (!new File(c.getString(1)).isFile()) db.delete(TABLE, "_id=?", new String[]{c.getString(0)});
            }
        }
        File root = folder != null ? folder : Environment.getExternalStorageDirectory();
        addFiles(root);
    }

    private void addFiles(File dir) {
        File[] files = dir.listFiles();
        if (files == null) return;
        for (File f : files) {
            if (f.isDirectory()) {
                addFiles(f);
                continue;
            }
            String ext = MimeTypeMap.getFileExtensionFromUrl(Uri.fromFile(f).toString()).toLowerCase(Locale.ROOT);
            if (ext.isEmpty() || !(" " + IMAGE_TYPES + " ").contains(" " + ext + " ")) continue;
            ContentValues v = new ContentValues();
            v.put("_size", f.length());
            v.put("date_modified", f.lastModified() / 1000);
            if (db.update(TABLE, v, "_data=?", new String[]{f.getPath()}) > 0) continue;
            BitmapFactory.Options o = new BitmapFactory.Options();
            o.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(f.getPath(), o);
            String type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(ext);
            v.put("_data", f.getPath());
            v.put("_display_name", f.getName());
            v.put("title", f.getName().replaceFirst("\\.[^.]*$", ""));
            v.put("mime_type", type != null ? type : "image/" + ext);
            v.put("bucket_id", dir.getPath().toLowerCase(Locale.ROOT).hashCode());
            v.put("bucket_display_name", dir.getName());
            v.put("width", o.outWidth);
            v.put("height", o.outHeight);
            v.put("date_added", f.lastModified() / 1000);
            v.put("datetaken", f.lastModified());
            db.insert(TABLE, null, v);
        }
    }

    private static String withId(Uri uri, String selection) {
        if (!TextUtils.isDigitsOnly(uri.getLastPathSegment())) return selection;
        return TextUtils.isEmpty(selection) ? "_id=?" : "_id=? AND (" + selection + ")";
    }

    /** The selection's arguments, led by the Uri's row id when it names one. */
    private static String[] withIdArgs(Uri uri, String[] args) {
        if (!TextUtils.isDigitsOnly(uri.getLastPathSegment())) return args;
        String[] all = new String[1 + (args == null ? 0 : args.length)];
        all[0] = uri.getLastPathSegment();
        if (args != null) System.arraycopy(args, 0, all, 1, args.length);
        return all;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
        scan();
        Cursor c = db.query(TABLE, projection, withId(uri, selection), withIdArgs(uri, args), null, null, sortOrder);
        c.setNotificationUri(getContext().getContentResolver(), uri);
        return c;
    }

    @Override
    public String getType(Uri uri) {
        try (Cursor c = db.query(TABLE, new String[]{"mime_type"}, withId(uri, null), withIdArgs(uri, null), null, null, null)) {
            return TextUtils.isDigitsOnly(uri.getLastPathSegment()) && c.moveToFirst() ? c.getString(0) : "vnd.android.cursor.dir/image";
        }
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        long id = db.insert(TABLE, null, values);
        getContext().getContentResolver().notifyChange(uri, null);
        return ContentUris.withAppendedId(Media.EXTERNAL_CONTENT_URI, id);
    }

    @Override
    public int delete(Uri uri, String selection, String[] args) {
        try (Cursor c = db.query(TABLE, new String[]{"_data"}, withId(uri, selection), withIdArgs(uri, args), null, null, null)) {
            while (c.moveToNext()) {
                if (c.getString(0) != null) new File(c.getString(0)).delete();
            }
        }
        int n = db.delete(TABLE, withId(uri, selection), withIdArgs(uri, args));
        getContext().getContentResolver().notifyChange(uri, null);
        return n;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] args) {
        int n = db.update(TABLE, values, withId(uri, selection), withIdArgs(uri, args));
        getContext().getContentResolver().notifyChange(uri, null);
        return n;
    }

    @Override
    public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
        // as the media store: only a Uri that names one item (its row id) opens a file
        if (!TextUtils.isDigitsOnly(uri.getLastPathSegment())) throw new FileNotFoundException("No item at " + uri);
        try (Cursor c = db.query(TABLE, new String[]{"_data"}, withId(uri, null), withIdArgs(uri, null), null, null, null)) {
            if (!c.moveToFirst() || c.getString(0) == null) throw new FileNotFoundException(uri.toString());
            return ParcelFileDescriptor.open(new File(c.getString(0)), ParcelFileDescriptor.parseMode(mode));
        }
    }

    /** MediaStore.createDeleteRequest: a PendingIntent to the consent screen (DeleteRequestActivity). */
    @Override
    public android.os.Bundle call(String method, String arg, android.os.Bundle extras) {
        return "create_delete_request".equals(method) ? DeleteRequestActivity.deleteRequest(getContext(), extras) : null;
    }
}
