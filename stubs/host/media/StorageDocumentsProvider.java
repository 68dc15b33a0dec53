// Stand-in for the host's external-storage documents provider (authority com.android.externalstorage.documents),
// through which the document picker (DocumentPickerActivity) hands on a file that is no media store image,
// such as a PDF. A document Uri names a file by its path under the external storage root ("primary:DCIM/a.pdf");
// query gives its display name, getType its type, and openFile opens it. Register it for a run or a test under
// AUTHORITY (e.g. Robolectric.setupContentProvider(StorageDocumentsProvider.class, StorageDocumentsProvider.AUTHORITY)).
package host.media;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Environment;
import android.os.ParcelFileDescriptor;
import android.provider.DocumentsContract;
import android.provider.OpenableColumns;
import android.webkit.MimeTypeMap;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.Locale;

public class StorageDocumentsProvider extends ContentProvider {
    public static final String AUTHORITY = "com.android.externalstorage.documents";
    private static final String ROOT = "primary:";

    /** The document Uri of a file under the external storage root. */
    public static Uri uriFor(File file) {
        String path = Environment.getExternalStorageDirectory().toURI().relativize(file.toURI()).getPath();
        return DocumentsContract.buildDocumentUri(AUTHORITY, ROOT + path);
    }

    /** The type of a file, from its extension as the platform maps it. */
    public static String typeOf(File file) {
        String ext = MimeTypeMap.getFileExtensionFromUrl(Uri.fromFile(file).toString()).toLowerCase(Locale.ROOT);
        String type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(ext);
        return type != null ? type : "application/octet-stream";
    }

    private static File fileOf(Uri uri) throws FileNotFoundException {
        String id = DocumentsContract.getDocumentId(uri);
        File file = id.startsWith(ROOT) ? new File(Environment.getExternalStorageDirectory(), id.substring(ROOT.length())) : null;
        if (file == null || !file.isFile()) throw new FileNotFoundException("No document at " + uri);
        return file;
    }

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
        File file;
        try {
            file = fileOf(uri);
        } catch (FileNotFoundException e) {
            return null;
        }
        MatrixCursor cursor = new MatrixCursor(projection != null ? projection : new String[]{OpenableColumns.DISPLAY_NAME});
        cursor.newRow().add(OpenableColumns.DISPLAY_NAME, file.getName());
        return cursor;
    }

    @Override
    public String getType(Uri uri) {
        try {
            return typeOf(fileOf(uri));
        } catch (FileNotFoundException e) {
            return null;
        }
    }

    @Override
    public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
        return ParcelFileDescriptor.open(fileOf(uri), ParcelFileDescriptor.parseMode(mode));
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        throw new UnsupportedOperationException("Documents are made through the picker");
    }

    @Override
    public int delete(Uri uri, String selection, String[] args) {
        throw new UnsupportedOperationException("Documents are deleted through the picker");
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] args) {
        throw new UnsupportedOperationException("Documents are renamed through the picker");
    }
}
