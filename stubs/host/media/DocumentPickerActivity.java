// Stand-in for the host's document picker (the files app's "pick" screen) that
// android.intent.action.GET_CONTENT opens. It lists the files of the type asked, each with a check box: for
// an image type the media store's images, for another (such as application/pdf) the matching files under the
// external storage root, as documents of StorageDocumentsProvider. Select answers with the checked ones'
// content Uris (as clip data when EXTRA_ALLOW_MULTIPLE is on, else the first as the data), readable by the
// app; Select with nothing checked, or Back, answers "cancelled". host.Device registers it in the files
// app's package.
package host.media;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipDescription;
import android.content.ContentUris;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class DocumentPickerActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout page = new LinearLayout(this);
        page.setOrientation(LinearLayout.VERTICAL);
        page.setPadding(24, 24, 24, 24);
        List<CheckBox> rows = new ArrayList<>();
        String type = getIntent().getType() != null ? getIntent().getType() : "*/*";
        if (type.startsWith("image/")) {
            try (Cursor c = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                    new String[]{MediaStore.Images.Media._ID, MediaStore.Images.Media.DISPLAY_NAME}, null, null, null)) {
                while (c != null && c.moveToNext()) {
                    addRow(page, rows, c.getString(1), ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, c.getLong(0)));
                }
            }
        } else {
            addFiles(page, rows, Environment.getExternalStorageDirectory(), type);
        }
        Button select = new Button(this);
        select.setId(android.R.id.button1);
        select.setText("Select");
        select.setOnClickListener(view -> {
            Intent answer = new Intent().addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            boolean chosen = false;
            for (CheckBox row : rows) {
                if (!row.isChecked()) continue;
                chosen = true;
                Uri uri = (Uri) row.getTag();
                if (!getIntent().getBooleanExtra(Intent.EXTRA_ALLOW_MULTIPLE, false)) {
                    answer.setData(uri);
                    break;
                }
                if (answer.getClipData() == null) answer.setClipData(ClipData.newRawUri("", uri));
                else answer.getClipData().addItem(new ClipData.Item(uri));
            }
            setResult(chosen ? RESULT_OK : RESULT_CANCELED, chosen ? answer : null);
            finish();
        });
        page.addView(select);
        setContentView(page);
    }

    /** Lists the files of the type under a folder, its subfolders' too. */
    private void addFiles(LinearLayout page, List<CheckBox> rows, File dir, String type) {
        File[] files = dir.listFiles();
        if (files == null) return;
        for (File file : files) {
            if (file.isDirectory()) addFiles(page, rows, file, type);
            else if (ClipDescription.compareMimeTypes(StorageDocumentsProvider.typeOf(file), type)) {
                addRow(page, rows, file.getName(), StorageDocumentsProvider.uriFor(file));
            }
        }
    }

    private void addRow(LinearLayout page, List<CheckBox> rows, String name, Uri uri) {
        CheckBox row = new CheckBox(this);
        row.setId(android.R.id.checkbox);
        row.setText(name);
        row.setTag(uri);
        rows.add(row);
        page.addView(row);
    }
}
