package app.imagepicker.listener;

import android.view.View;

/**
 * Asked on each image tap whether the image may be selected.
 */
public interface SelectionCallback {
    boolean onImageClicked(View view, int position, boolean isSelected);
}
