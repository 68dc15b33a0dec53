/*
 * Binds the gallery layout to typed fields. inflateInto inflates LayoutIds.gallery, optionally
 * adds it to the given container, and passes the root to bind. bind runs fourteen child lookups in
 * a fixed order: two panels, five thumbnails, then the remaining containers, an included ad
 * placeholder and two text views. It returns a populated object only when every lookup succeeds;
 * otherwise it throws naming the first missing view. The included layout's view is handed to
 * ShimmerAdItemBinding.bind and kept as includedAd.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import app.ids.LayoutIds;
import app.ids.ResourceIds;
import androidx.viewbinding.ViewBindings;

public final class GalleryBinding {
    /**
     * The view bind received, cast to ConstraintLayout and exposed through getRoot.
     */
    private final ConstraintLayout root;
    public final ConstraintLayout topPanel;
    public final ConstraintLayout bottomPanel;
    /**
     * Each thumbnail has its own id, thumbnail1 through thumbnail5, looked up in that order, so a
     * gap in the series is reported at its lowest number.
     */
    public final ImageView thumbnail1;
    public final ImageView thumbnail2;
    public final ImageView thumbnail3;
    public final ImageView thumbnail4;
    public final ImageView thumbnail5;
    public final LinearLayout linear;
    /**
     * Filled from ResourceIds.progressBar, the same id ImagePickerBinding reads for its
     * imageProgress; each layout resolves it inside its own tree.
     */
    public final ProgressBar progressBar;
    public final RecyclerView recyclerView;
    public final RelativeLayout relative;
    /**
     * Nested binding built from the view found under ResourceIds.shimmerInclude.
     */
    public final ShimmerAdItemBinding includedAd;
    public final TextView textTitle;
    public final TextView textLabel;

    /**
     * Private, so instances come only from bind, and only once all fourteen lookups returned
     * non-null.
     */
    private GalleryBinding(ConstraintLayout root, ConstraintLayout topPanel,
            ConstraintLayout bottomPanel, ImageView thumbnail1, ImageView thumbnail2,
            ImageView thumbnail3, ImageView thumbnail4, ImageView thumbnail5,
            LinearLayout linear, ProgressBar progressBar, RecyclerView recyclerView,
            RelativeLayout relative, ShimmerAdItemBinding includedAd, TextView textTitle,
            TextView textLabel) {
        this.root = root;
        this.topPanel = topPanel;
        this.bottomPanel = bottomPanel;
        this.thumbnail1 = thumbnail1;
        this.thumbnail2 = thumbnail2;
        this.thumbnail3 = thumbnail3;
        this.thumbnail4 = thumbnail4;
        this.thumbnail5 = thumbnail5;
        this.linear = linear;
        this.progressBar = progressBar;
        this.recyclerView = recyclerView;
        this.relative = relative;
        this.includedAd = includedAd;
        this.textTitle = textTitle;
        this.textLabel = textLabel;
    }

    public static GalleryBinding bind(View view) {
        // id always holds the id of the current lookup. After a null result it is left unchanged,
        // so the exception text names that view; for example, a missing thumbnail3 leaves id at
        // ResourceIds.thumbnail3.
        int id = ResourceIds.topPanel;
        ConstraintLayout topPanel = (ConstraintLayout) ViewBindings.findChildViewById(view, id);
        if (topPanel != null) {
            id = ResourceIds.bottomPanel;
            ConstraintLayout bottomPanel = (ConstraintLayout) ViewBindings.findChildViewById(view, id);
            if (bottomPanel != null) {
                id = ResourceIds.thumbnail1;
                ImageView thumbnail1 = (ImageView) ViewBindings.findChildViewById(view, id);
                if (thumbnail1 != null) {
                    id = ResourceIds.thumbnail2;
                    ImageView thumbnail2 = (ImageView) ViewBindings.findChildViewById(view, id);
                    if (thumbnail2 != null) {
                        id = ResourceIds.thumbnail3;
                        ImageView thumbnail3 = (ImageView) ViewBindings.findChildViewById(view, id);
                        if (thumbnail3 != null) {
                            id = ResourceIds.thumbnail4;
                            ImageView thumbnail4 = (ImageView) ViewBindings.findChildViewById(view, id);
                            if (thumbnail4 != null) {
                                id = ResourceIds.thumbnail5;
                                ImageView thumbnail5 = (ImageView) ViewBindings.findChildViewById(view, id);
                                if (thumbnail5 != null) {
                                    id = ResourceIds.linear;
                                    LinearLayout linear = (LinearLayout) ViewBindings.findChildViewById(view, id);
                                    if (linear != null) {
                                        id = ResourceIds.progressBar;
                                        ProgressBar progressBar = (ProgressBar) ViewBindings.findChildViewById(view, id);
                                        if (progressBar != null) {
                                            id = ResourceIds.recyclerView;
                                            RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(view, id);
                                            if (recyclerView != null) {
                                                id = ResourceIds.relative;
                                                RelativeLayout relative = (RelativeLayout) ViewBindings.findChildViewById(view, id);
                                                if (relative != null) {
                                                    id = ResourceIds.shimmerInclude;
                                                    // Looked up without a cast;
                                                    // ShimmerAdItemBinding.bind receives the raw view
                                                    // and builds the nested binding from it.
                                                    View shimmerView = ViewBindings.findChildViewById(view, id);
                                                    if (shimmerView != null) {
                                                        // This call sits between two lookups, so anything it
                                                        // throws leaves bind before galleryTitle is checked.
                                                        ShimmerAdItemBinding includedAd = ShimmerAdItemBinding.bind(shimmerView);
                                                        id = ResourceIds.galleryTitle;
                                                        TextView textTitle = (TextView) ViewBindings.findChildViewById(view, id);
                                                        if (textTitle != null) {
                                                            id = ResourceIds.galleryLabel;
                                                            TextView textLabel = (TextView) ViewBindings.findChildViewById(view, id);
                                                            if (textLabel != null) {
                                                                // The passed view becomes the root only here, cast
                                                                // to ConstraintLayout, after every child was found.
                                                                return new GalleryBinding((ConstraintLayout) view, topPanel, bottomPanel, thumbnail1, thumbnail2, thumbnail3, thumbnail4, thumbnail5, linear, progressBar, recyclerView, relative, includedAd, textTitle, textLabel);
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only from a null lookup result; the resource entry name of the id still held
        // goes into the NullPointerException message.
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    public static GalleryBinding inflateInto(LayoutInflater inflater,
            ViewGroup container, boolean attachToRoot) {
        // The container is passed only so the inflater can derive layout params. With attachToRoot
        // false, it returns the new root rather than the container, and any attach is done by hand
        // below.
        View view = inflater.inflate(LayoutIds.gallery, container, false);
        // A true attachToRoot requires a non-null container, since addView is called on it.
        if (attachToRoot) {
            container.addView(view);
        }

        // Binding follows the attach, so a layout missing a child throws after the view was
        // already added to the container.
        return bind(view);
    }

    public ConstraintLayout getRoot() {
        return root;
    }
}
