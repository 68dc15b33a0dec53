package app.picker;

import java.util.List;

/**
 * The screen that ImagePickerPresenter drives.
 */
public interface ImagePickerView {
    void onImagesPicked(List images);

    void onError(Throwable throwable);

    void showEmptyState();

    void setLoading(boolean isLoading);

    void onImagesLoaded(List images, List folders);
}
