package app.picker;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;

import androidx.core.content.FileProvider;

import com.cynenix.imagecompressor.imagepicker.model.Config;
import com.cynenix.imagecompressor.imagepicker.model.Folder;
import com.cynenix.imagecompressor.imagepicker.model.Image;
import com.cynenix.imagecompressor.imagepicker.model.SavePath;

import java.io.File;
import java.util.List;

/**
 * Loads the device images for the picker screen and hands them, the empty state or an error back
 * on the main thread; hands the finished selection on; starts the camera.
 */
public class ImagePickerPresenter {
    private final ImageFileLoader imageLoader;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private ImagePickerView view;

    public ImagePickerPresenter(ImageFileLoader imageLoader) {
        this.imageLoader = imageLoader;
    }

    public void attachView(ImagePickerView view) {
        this.view = view;
    }

    public void detachView() {
        this.view = null;
    }

    public void abortLoading() {
        imageLoader.abortLoadImages();
    }

    public void loadImages(boolean folderMode) {
        if (view == null) {
            return;
        }
        view.setLoading(true);
        imageLoader.loadDeviceImages(folderMode, new ImageFileLoader.LoadListener() {
            @Override
            public void onImagesLoaded(List<Image> images, List<Folder> folders) {
                mainHandler.post(() -> {
                    if (view == null) {
                        return;
                    }
                    view.setLoading(false);
                    if (images.isEmpty()) {
                        view.showEmptyState();
                    } else {
                        view.onImagesLoaded(images, folders);
                    }
                });
            }

            @Override
            public void onFailed(Throwable throwable) {
                mainHandler.post(() -> {
                    if (view != null) {
                        view.setLoading(false);
                        view.onError(throwable);
                    }
                });
            }
        });
    }

    public void finishPickImages(List images) {
        if (view != null) {
            view.onImagesPicked(images);
        }
    }

    /** Opens the camera app to take a photo into Pictures/<SavePath.DEFAULT>. */
    public void captureImage(Activity activity, Config config, int requestCode) {
        File dir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), SavePath.DEFAULT.getPath());
        dir.mkdirs();
        File photo = new File(dir, "IMG_" + System.currentTimeMillis() + ".jpg");
        try {
            Uri uri = FileProvider.getUriForFile(activity, activity.getPackageName() + ".provider", photo);
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE).putExtra(MediaStore.EXTRA_OUTPUT, uri)
                    .addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            activity.startActivityForResult(intent, requestCode);
        } catch (Exception e) {
            if (view != null) {
                view.onError(e);
            }
        }
    }
}
