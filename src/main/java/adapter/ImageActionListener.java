/*
 * Callback taking an item index and its image Uri.
 */
package adapter;

import android.net.Uri;

public interface ImageActionListener {
    void onPhotoSelected(int i, Uri uri);
    void onPhotoChanged(int i, Uri uri);
}
