package app.picker;

import android.content.Context;
import android.database.Cursor;
import android.provider.MediaStore;

import com.cynenix.imagecompressor.activity.HomeActivity;
import com.cynenix.imagecompressor.imagepicker.model.Folder;
import com.cynenix.imagecompressor.imagepicker.model.Image;

import app.util.AppConstants;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Reads the device's images from the media store on a worker thread, newest first, skipping rows
 * whose file is gone. For the change-format tool only files of the chosen source extension are
 * listed. In folder mode the images are also grouped by their folder (bucket).
 */
public class ImageFileLoader {
    private static final String[] PROJECTION = {MediaStore.Images.Media._ID, MediaStore.Images.Media.DISPLAY_NAME,
            MediaStore.Images.Media.DATA, MediaStore.Images.Media.BUCKET_DISPLAY_NAME, MediaStore.Images.Media.HEIGHT,
            MediaStore.Images.Media.WIDTH, MediaStore.Images.Media.SIZE};
    private final Context context;
    private ExecutorService executor;

    public interface LoadListener {
        void onImagesLoaded(List<Image> images, List<Folder> folders);

        void onFailed(Throwable throwable);
    }

    public ImageFileLoader(Context context) {
        this.context = context.getApplicationContext();
    }

    public void loadDeviceImages(boolean folderMode, LoadListener listener) {
        if (executor == null) {
            executor = Executors.newSingleThreadExecutor();
        }
        executor.execute(() -> load(folderMode, listener));
    }

    public void abortLoadImages() {
        if (executor != null) {
            executor.shutdownNow();
            executor = null;
        }
    }

    private void load(boolean folderMode, LoadListener listener) {
        String onlyExtension = AppConstants.changeExtensionKey.equals(HomeActivity.selectedTool)
                && HomeActivity.sourceExtension != null && !HomeActivity.sourceExtension.isEmpty()
                ? HomeActivity.sourceExtension.toLowerCase(Locale.ROOT) : null;
        List<Image> images = new ArrayList<>();
        Map<String, Folder> folders = new LinkedHashMap<>();
        try (Cursor cursor = context.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                PROJECTION, null, null, MediaStore.Images.Media.DATE_ADDED + " DESC")) {
            if (cursor == null) {
                listener.onFailed(new NullPointerException());
                return;
            }
            while (cursor.moveToNext()) {
                if (Thread.currentThread().isInterrupted()) {
                    return;
                }
                String path = cursor.getString(2);
                if (path == null || !new File(path).exists()
                        || (onlyExtension != null && !path.toLowerCase(Locale.ROOT).endsWith(onlyExtension))) {
                    continue;
                }
                Image image = new Image(cursor.getLong(0), cursor.getString(1), path, cursor.getInt(4),
                        cursor.getInt(5), cursor.getLong(6));
                images.add(image);
                if (folderMode) {
                    String bucket = cursor.getString(3) != null ? cursor.getString(3) : new File(path).getParentFile().getName();
                    Folder folder = folders.get(bucket);
                    if (folder == null) {
                        folder = new Folder(bucket);
                        folders.put(bucket, folder);
                    }
                    folder.getImages().add(image);
                }
            }
        } catch (Exception e) {
            listener.onFailed(e);
            return;
        }
        listener.onImagesLoaded(images, new ArrayList<>(folders.values()));
    }
}
