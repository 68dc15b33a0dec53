/*
 * Binding for a layout whose root is itself a PhotoView, so there are no children to look up. bind
 * only checks for null and casts; inflate inflates photo_view, optionally attaches it, and binds
 * it.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.github.chrisbanes.photoview.PhotoView;

import app.ids.LayoutIds;

public final class PhotoViewBinding {

    @NonNull
    private final PhotoView rootView;

    /** The root PhotoView itself. */
    @NonNull
    public final PhotoView photoView;

    private PhotoViewBinding(@NonNull PhotoView rootView) {
        this.rootView = rootView;
        this.photoView = rootView;
    }

    @NonNull
    public PhotoView getRoot() {
        return rootView;
    }

    @NonNull
    public static PhotoViewBinding inflate(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent) {
        View root = inflater.inflate(LayoutIds.photo_view, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static PhotoViewBinding bind(@NonNull View rootView) {
        // A null argument throws NullPointerException with the message "rootView". A non-null root
        // that is not a PhotoView fails at the cast below with ClassCastException.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }
        return new PhotoViewBinding((PhotoView) rootView);
    }
}
