// Stand-in for the host's consent screen behind MediaStore.createDeleteRequest (see
// MediaStoreProvider.call): asks whether the listed items may be deleted; "Allow" deletes them
// through the media store (rows and files) and answers RESULT_OK, "Deny" or back answers
// RESULT_CANCELED.
package host.media;

import android.app.Activity;
import android.app.AlertDialog;
import android.net.Uri;
import android.os.Bundle;

import java.util.ArrayList;

public class DeleteRequestActivity extends Activity {
    public static final String EXTRA_URIS = "uris";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ArrayList<Uri> uris = getIntent().getParcelableArrayListExtra(EXTRA_URIS);
        setResult(RESULT_CANCELED);
        new AlertDialog.Builder(this)
                .setMessage("Allow this app to delete " + uris.size() + " item(s)?")
                .setPositiveButton("Allow", (d, w) -> {
                    for (Uri uri : uris) {
                        getContentResolver().delete(uri, null, null);
                    }
                    setResult(RESULT_OK);
                    finish();
                })
                .setNegativeButton("Deny", (d, w) -> finish())
                .setOnCancelListener(d -> finish())
                .show();
    }

    /** The answer MediaStoreProvider gives to MediaStore's "create_delete_request" call. */
    static Bundle deleteRequest(android.content.Context context, Bundle extras) {
        // MediaStore sends the Uris as ClipData under "clip_data"
        android.content.ClipData clip = extras.getParcelable("clip_data");
        ArrayList<Uri> uris = new ArrayList<>();
        for (int i = 0; i < clip.getItemCount(); i++) uris.add(clip.getItemAt(i).getUri());
        android.content.Intent consent = new android.content.Intent().setClassName(MediaStoreProvider.PACKAGE, DeleteRequestActivity.class.getName())
                .putParcelableArrayListExtra(EXTRA_URIS, uris);
        Bundle result = new Bundle();
        result.putParcelable("result", android.app.PendingIntent.getActivity(context, 0, consent,
                android.app.PendingIntent.FLAG_IMMUTABLE | android.app.PendingIntent.FLAG_UPDATE_CURRENT));
        return result;
    }
}
