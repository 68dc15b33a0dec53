package app.picker;

import android.content.Context;
import android.content.res.Configuration;
import android.widget.Toast;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cynenix.imagecompressor.imagepicker.model.Config;
import com.cynenix.imagecompressor.imagepicker.model.Image;

import app.imagepicker.listener.ErrorCallback;
import app.imagepicker.listener.SelectionCallback;
import app.imagepicker.listener.SelectionChangeListener;
import app.imagepicker.loader.ImageLoader;
import app.imagepicker.ui.FolderAdapter;
import app.imagepicker.ui.ImagePickerAdapter;
import app.listener.InterstitialCallback;

import java.util.List;

/**
 * Puts either the image grid (ImagePickerAdapter) or the folder list (FolderAdapter) on one
 * RecyclerView and keeps the title of what it shows. The images first shown under the config's
 * image title are the whole gallery; back from a folder returns to them.
 */
public class ImageListAdapter {
    private final RecyclerView recyclerView;
    private final Config config;
    private final Context context;
    private final ImagePickerAdapter.SelectionListener selectionListener;
    private final ImagePickerAdapter.MarkerCallback markerCallback;
    private final ImageLoader imageLoader = new ImageLoader();
    public ImagePickerAdapter imageAdapter;
    private FolderAdapter folderAdapter;
    private GridLayoutManager layoutManager;
    private List allImages;
    private String title;

    public ImageListAdapter(RecyclerView recyclerView, Config config, int orientation,
                            ImagePickerAdapter.SelectionListener selectionListener,
                            ImagePickerAdapter.MarkerCallback markerCallback) {
        this.recyclerView = recyclerView;
        this.config = config;
        this.context = recyclerView.getContext();
        this.selectionListener = selectionListener;
        this.markerCallback = markerCallback;
        changeOrientation(orientation);
    }

    public void setupAdapters(SelectionCallback selectionCallback, ErrorCallback errorCallback) {
        imageAdapter = new ImagePickerAdapter(context, imageLoader, config.getSelectedImages(), selectionCallback,
                config, selectionListener, markerCallback);
        folderAdapter = new FolderAdapter(context, imageLoader, errorCallback);
    }

    /** Shows the given folders in the list. */
    public void setItems(List folders) {
        folderAdapter.updateFolders(folders, null);
        recyclerView.setAdapter(folderAdapter);
    }

    /** Shows the given images in the grid under the given title. */
    public void setImageAdapter(List images, String title) {
        this.title = title;
        if (title != null && title.equals(config.getImageTitle())) {
            allImages = images;
        }
        imageAdapter.updateItems(images, null);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(imageAdapter);
    }

    public void setOnSelectionChangedListener(SelectionChangeListener listener) {
        imageAdapter.setSelectionListener(listener);
    }

    public List getSelectedImages() {
        return imageAdapter.getSelectedImages();
    }

    /**
     * Whether a tapped image may be selected. In multiple mode an unselected image is refused once
     * the config's cap is reached; in single mode the previous choice is dropped first.
     */
    public boolean handleImageClick(boolean isSelected) {
        if (config.isMultipleMode()) {
            if (!isSelected && imageAdapter.getSelectedImages().size() >= config.getMaxSize()) {
                Toast.makeText(context, config.getLimitMessage(), Toast.LENGTH_SHORT).show();
                return false;
            }
        } else if (!isSelected) {
            imageAdapter.clearSelectedImages();
        }
        return true;
    }

    public void removeSelectedImage(Image image) {
        imageAdapter.removeSelected(image);
    }

    /** Adds the image that was parked when the free limit stopped it. */
    public void onRewardGranted() {
        imageAdapter.retryPending();
    }

    /** Applies the preview screen's result to the image it showed. */
    public void updateSelection(Image image, Boolean isSelected, int position) {
        if (image != null) {
            imageAdapter.setSelected(image, isSelected, position);
        }
    }

    public String getTitle() {
        return title;
    }

    public boolean isShowDoneButton() {
        return config.isMultipleMode() && (config.isAlwaysShowDoneButton() || !getSelectedImages().isEmpty());
    }

    public void handleBack(InterstitialCallback callback) {
        if (allImages != null && title != null && !title.equals(config.getImageTitle())) {
            setImageAdapter(allImages, config.getImageTitle());
            callback.onBackToFolders();
        } else {
            callback.onExit();
        }
    }

    /** Leaving the picker drops the selection; the choice tells whether there was one. */
    public void confirmExit(callback.InterstitialCallback callback) {
        boolean hadSelection = !getSelectedImages().isEmpty();
        imageAdapter.clearSelectedImages();
        if (hadSelection) {
            callback.onPrimaryAction();
        } else {
            callback.onSecondaryAction();
        }
    }

    public void clearImages() {
        imageAdapter.clearSelectedImages();
    }

    public void addImages(List images) {
        imageAdapter.addAllSelected(images);
    }

    public void changeOrientation(int orientation) {
        int columns = orientation == Configuration.ORIENTATION_LANDSCAPE ? 5 : 3;
        if (layoutManager == null) {
            layoutManager = new GridLayoutManager(context, columns);
        } else {
            layoutManager.setSpanCount(columns);
        }
    }
}
