package app.imagepicker.listener;

import com.cynenix.imagecompressor.imagepicker.model.Folder;

/**
 * Told when a folder of the album list is tapped.
 */
public interface ErrorCallback {
    void onFolderClicked(Folder folder);
}
