/*
 * Binds the image picker layout to typed fields. inflateInto inflates LayoutIds.imagePicker,
 * optionally attaches it to a container, and passes the root to bind. bind casts the root first,
 * then looks up six children in order, stopping at the first missing one with an exception that
 * names it. The root view is stored twice, as root and as container.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cynenix.imagecompressor.imagepicker.widget.ImagePickerToolbar;
import com.cynenix.imagecompressor.imagepicker.widget.ProgressWheel;

import app.ids.LayoutIds;
import app.ids.ResourceIds;
import androidx.viewbinding.ViewBindings;

public final class ImagePickerBinding {
    private final RelativeLayout root;
    /**
     * The same object as root; bind passes the cast root view for both.
     */
    public final RelativeLayout container;
    public final LinearLayout emptyView;
    /**
     * Filled from the view with id ResourceIds.progressBar.
     */
    public final ProgressBar imageProgress;
    public final ProgressWheel removeImageProgress;
    public final RecyclerView imageList;
    public final ImagePickerToolbar toolbar;
    public final TextView textEmpty;

    /**
     * Private, so instances come only from bind, and only after all six lookups found their view.
     */
    private ImagePickerBinding(RelativeLayout root, RelativeLayout container,
            LinearLayout emptyView, ProgressBar imageProgress,
            ProgressWheel removeImageProgress, RecyclerView imageList,
            ImagePickerToolbar toolbar, TextView textEmpty) {
        this.root = root;
        this.container = container;
        this.emptyView = emptyView;
        this.imageProgress = imageProgress;
        this.removeImageProgress = removeImageProgress;
        this.imageList = imageList;
        this.toolbar = toolbar;
        this.textEmpty = textEmpty;
    }

    public static ImagePickerBinding bind(View view) {
        // Cast before any lookup, so a root that is not a RelativeLayout fails with
        // ClassCastException before any child is checked.
        RelativeLayout root = (RelativeLayout) view;
        // Tracks the current lookup's id. A null result leaves it unchanged, so the exception
        // names that view; for example, a missing list leaves id at ResourceIds.imageList.
        int id = ResourceIds.emptyView;
        LinearLayout emptyView = (LinearLayout) ViewBindings.findChildViewById(view, id);
        if (emptyView != null) {
            id = ResourceIds.progressBar;
            ProgressBar imageProgress = (ProgressBar) ViewBindings.findChildViewById(view, id);
            if (imageProgress != null) {
                id = ResourceIds.removeImageProgress;
                ProgressWheel removeImageProgress = (ProgressWheel) ViewBindings.findChildViewById(view, id);
                if (removeImageProgress != null) {
                    id = ResourceIds.imageList;
                    RecyclerView imageList = (RecyclerView) ViewBindings.findChildViewById(view, id);
                    if (imageList != null) {
                        id = ResourceIds.toolbar;
                        ImagePickerToolbar toolbar = (ImagePickerToolbar) ViewBindings.findChildViewById(view, id);
                        if (toolbar != null) {
                            id = ResourceIds.textEmpty;
                            TextView textEmpty = (TextView) ViewBindings.findChildViewById(view, id);
                            if (textEmpty != null) {
                                // root fills both the root and container parameters.
                                return new ImagePickerBinding(root, root, emptyView, imageProgress, removeImageProgress, imageList, toolbar, textEmpty);
                            }
                        }
                    }
                }
            }
        }
        // Reached only after a lookup returned null; the resource name of the id still held
        // becomes part of the message.
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    public static ImagePickerBinding inflateInto(LayoutInflater inflater,
            ViewGroup container, boolean attachToRoot) {
        // Inflates without attaching, so a non-null container only lends layout params and the new
        // root is returned rather than the container. A true attachToRoot then needs a non-null
        // container for addView below.
        View view = inflater.inflate(LayoutIds.imagePicker, container, false);
        if (attachToRoot) {
            container.addView(view);
        }

        // bind runs after any attach, so a missing child throws with the view already in the
        // container.
        return bind(view);
    }

    public RelativeLayout getRoot() {
        return root;
    }
}
