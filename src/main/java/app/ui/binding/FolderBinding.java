/*
 * Binds the folder screen layout to typed fields. inflateInto inflates LayoutIds.folder,
 * optionally adds it to a container, and hands the root to bind. bind runs twelve child lookups in
 * a fixed order, stops at the first that returns null, and throws with that id's resource name.
 * One lookup finds an included layout, whose view is passed to ShimmerPlaceholderBinding.bind so
 * its children are reached through includedShimmer. The object only holds references; getRoot
 * returns the view bind was given.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import app.ids.LayoutIds;
import app.ids.ResourceIds;
import androidx.viewbinding.ViewBindings;

public final class FolderBinding {
    private final RelativeLayout root;
    public final ImageView imageBack;
    public final ConstraintLayout buttonDownload;
    public final TextView buttonSend;
    public final ImageView infoButton;
    /**
     * Filled from the view with id ResourceIds.innerLayout, cast to LinearLayout; recyclerView2
     * comes from ResourceIds.secondLayout the same way.
     */
    public final LinearLayout recyclerView;
    public final LinearLayout recyclerView2;
    public final ConstraintLayout cardView;
    public final RecyclerView gridView;
    /**
     * Filled from the view with id ResourceIds.relativeContainer.
     */
    public final RelativeLayout buttonApply;
    /**
     * Nested binding built from the view found under ResourceIds.placeholderInclude.
     */
    public final ShimmerPlaceholderBinding includedShimmer;
    public final TextView keyValue;
    public final TextView titleText;

    /**
     * Private, so instances come only from bind, which calls this only once all twelve lookups
     * succeeded; no field is null.
     */
    private FolderBinding(RelativeLayout root, ImageView imageBack,
            ConstraintLayout buttonDownload, TextView buttonSend, ImageView infoButton,
            LinearLayout recyclerView, LinearLayout recyclerView2,
            ConstraintLayout cardView, RecyclerView gridView, RelativeLayout buttonApply,
            ShimmerPlaceholderBinding includedShimmer, TextView keyValue,
            TextView titleText) {
        this.root = root;
        this.imageBack = imageBack;
        this.buttonDownload = buttonDownload;
        this.buttonSend = buttonSend;
        this.infoButton = infoButton;
        this.recyclerView = recyclerView;
        this.recyclerView2 = recyclerView2;
        this.cardView = cardView;
        this.gridView = gridView;
        this.buttonApply = buttonApply;
        this.includedShimmer = includedShimmer;
        this.keyValue = keyValue;
        this.titleText = titleText;
    }

    public static FolderBinding bind(View view) {
        // Tracks the id being looked up. On a null result the nesting falls through with id
        // unchanged, so the exception names that view. For example, if imageBack and
        // buttonDownload exist but buttonSend does not, the message carries the name of
        // ResourceIds.buttonSend.
        int id = ResourceIds.imageBack;
        ImageView imageBack = (ImageView) ViewBindings.findChildViewById(view, id);
        if (imageBack != null) {
            id = ResourceIds.buttonDownload;
            ConstraintLayout buttonDownload = (ConstraintLayout) ViewBindings.findChildViewById(view, id);
            if (buttonDownload != null) {
                id = ResourceIds.buttonSend;
                TextView buttonSend = (TextView) ViewBindings.findChildViewById(view, id);
                if (buttonSend != null) {
                    id = ResourceIds.infoButton;
                    ImageView infoButton = (ImageView) ViewBindings.findChildViewById(view, id);
                    if (infoButton != null) {
                        id = ResourceIds.innerLayout;
                        LinearLayout recyclerView = (LinearLayout) ViewBindings.findChildViewById(view, id);
                        if (recyclerView != null) {
                            id = ResourceIds.secondLayout;
                            LinearLayout recyclerView2 = (LinearLayout) ViewBindings.findChildViewById(view, id);
                            if (recyclerView2 != null) {
                                id = ResourceIds.cardView;
                                ConstraintLayout cardView = (ConstraintLayout) ViewBindings.findChildViewById(view, id);
                                if (cardView != null) {
                                    id = ResourceIds.gridView;
                                    RecyclerView gridView = (RecyclerView) ViewBindings.findChildViewById(view, id);
                                    if (gridView != null) {
                                        id = ResourceIds.relativeContainer;
                                        RelativeLayout buttonApply = (RelativeLayout) ViewBindings.findChildViewById(view, id);
                                        if (buttonApply != null) {
                                            id = ResourceIds.placeholderInclude;
                                            // Kept as a plain View with no cast; its typing is
                                            // left to ShimmerPlaceholderBinding.bind, which
                                            // receives it next.
                                            View shimmerView = ViewBindings.findChildViewById(view, id);
                                            if (shimmerView != null) {
                                                // There is no try around this call, so whatever it
                                                // throws leaves bind at once, before keyValue is
                                                // looked up.
                                                ShimmerPlaceholderBinding includedShimmer = ShimmerPlaceholderBinding.bind(shimmerView);
                                                id = ResourceIds.keyValue;
                                                TextView keyValue = (TextView) ViewBindings.findChildViewById(view, id);
                                                if (keyValue != null) {
                                                    id = ResourceIds.folderTitle;
                                                    TextView titleText = (TextView) ViewBindings.findChildViewById(view, id);
                                                    if (titleText != null) {
                                                        // The passed view itself becomes the root, cast to
                                                        // RelativeLayout; any other root type fails here
                                                        // with ClassCastException.
                                                        return new FolderBinding((RelativeLayout) view, imageBack, buttonDownload, buttonSend, infoButton, recyclerView, recyclerView2, cardView, gridView, buttonApply, includedShimmer, keyValue, titleText);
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
        // Reached only when a lookup returned null; id still holds that lookup's id, and its
        // resource name goes into the message.
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    /**
     * Shorthand with no parent. The inflater then builds the root without layout params from a
     * parent, and nothing is attached.
     */
    public static FolderBinding inflate(LayoutInflater inflater) {
        return inflateInto(inflater, null, false);
    }

    public static FolderBinding inflateInto(LayoutInflater inflater,
            ViewGroup container, boolean attachToRoot) {
        // Inflates with attachToRoot false even when the caller asks to attach. A non-null
        // container then only supplies layout params, and the inflater returns the new root rather
        // than the container. The view is then attached by hand below.
        View view = inflater.inflate(LayoutIds.folder, container, false);
        // An attachToRoot of true needs a non-null container, because addView is called on it.
        if (attachToRoot) {
            container.addView(view);
        }

        // Binding runs after any attach, so a missing child throws with the view already added to
        // the container.
        return bind(view);
    }

    /**
     * Returns the view that bind received, as a RelativeLayout.
     */
    public RelativeLayout getRoot() {
        return root;
    }
}
