package app.imagepicker.listener;

import java.util.List;

/**
 * Told with the live selection each time it changes.
 */
public interface SelectionChangeListener {
    void onSelectionChanged(List selectedImages);
}
