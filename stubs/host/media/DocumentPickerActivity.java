// Stand-in for the host's document picker (the files app's "pick" screen) that
// android.intent.action.GET_CONTENT opens. It lists the media store's images, each with a check box;
// Select answers with the checked ones' content Uris (as clip data when EXTRA_ALLOW_MULTIPLE is on, else
// the first as the data), readable by the app; Back answers "cancelled". host.Device registers it in the
// files app's package.
package host.media;

import android.app.Activity;
import android.content.ClipData;
import android.content.ContentUris;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;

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
        try (Cursor c = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Images.Media._ID, MediaStore.Images.Media.DISPLAY_NAME}, null, null, null)) {
            while (c != null && c.moveToNext()) {
                CheckBox row = new CheckBox(this);
                row.setId(android.R.id.checkbox);
                row.setText(c.getString(1));
                row.setTag(ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, c.getLong(0)));
                rows.add(row);
                page.addView(row);
            }
        }
        Button select = new Button(this);
        select.setId(android.R.id.button1);
        select.setText("Select");
        select.setOnClickListener(view -> {
            Intent answer = new Intent().addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            for (CheckBox row : rows) {
                if (!row.isChecked()) continue;
                Uri uri = (Uri) row.getTag();
                if (!getIntent().getBooleanExtra(Intent.EXTRA_ALLOW_MULTIPLE, false)) {
                    answer.setData(uri);
                    break;
                }
                if (answer.getClipData() == null) answer.setClipData(ClipData.newRawUri("", uri));
                else answer.getClipData().addItem(new ClipData.Item(uri));
            }
            setResult(RESULT_OK, answer);
            finish();
        });
        page.addView(select);
        setContentView(page);
    }
}
