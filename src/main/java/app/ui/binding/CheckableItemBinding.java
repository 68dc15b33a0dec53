/*
 * Gives typed access to the children of a LinearLayout-rooted layout that holds a check box, a
 * shaped image, two icon images with their frames, and three text views. inflate builds the view
 * from LayoutIds.checkableItem, attaches it to the parent only when asked, and then passes it to
 * bind. bind looks up nine ids in a fixed order, each inside the previous null check, and
 * constructs the holder only when all nine are found. The first missing id ends the chain and is
 * named in a NullPointerException.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.material.imageview.ShapeableImageView;

import app.ids.LayoutIds;
import app.ids.ResourceIds;

/**
 * The constructor is private, so bind is the only way to get an instance. Every public field is
 * non-null because bind checks each one before calling it.
 */
public final class CheckableItemBinding {
    /**
     * Private and returned by getRoot; it is the same view that was passed to bind, cast to
     * LinearLayout.
     */
    private final LinearLayout root;
    public final CheckBox checkBox;
    public final ShapeableImageView image;
    public final ImageView imageFirst;
    public final ImageView imageSecond;
    public final RelativeLayout frame;
    public final RelativeLayout frameSecond;
    public final TextView titleText;
    public final TextView subtitleText;
    public final TextView captionText;

    private CheckableItemBinding(LinearLayout root,
            CheckBox checkBox,
            ShapeableImageView image,
            ImageView imageFirst,
            ImageView imageSecond,
            RelativeLayout frame,
            RelativeLayout frameSecond,
            TextView titleText,
            TextView subtitleText,
            TextView captionText) {
        this.root = root;
        this.checkBox = checkBox;
        this.image = image;
        this.imageFirst = imageFirst;
        this.imageSecond = imageSecond;
        this.frame = frame;
        this.frameSecond = frameSecond;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.captionText = captionText;
    }

    public LinearLayout getRoot() {
        return root;
    }

    /**
     * id is reassigned before every lookup, so when a check fails it still holds the id that
     * returned null. Example: if itemCheckBox and itemImage are found but itemFirstIcon is not,
     * control skips every deeper block and the exception names itemFirstIcon; the six later ids
     * are never searched.
     */
    public static CheckableItemBinding bind(View view) {
        int id = ResourceIds.itemCheckBox;
        // findChildViewById searches the children of view, not view itself, and returns null when
        // no child has the id. A child with the id but of another class throws ClassCastException
        // at the cast instead.
        CheckBox checkBox = (CheckBox) androidx.viewbinding.ViewBindings.findChildViewById(view, id);
        if (checkBox != null) {
            id = ResourceIds.itemImage;
            ShapeableImageView image = (ShapeableImageView) androidx.viewbinding.ViewBindings.findChildViewById(view, id);
            if (image != null) {
                id = ResourceIds.itemFirstIcon;
                ImageView imageFirst = (ImageView) androidx.viewbinding.ViewBindings.findChildViewById(view, id);
                if (imageFirst != null) {
                    id = ResourceIds.itemSecondIcon;
                    ImageView imageSecond = (ImageView) androidx.viewbinding.ViewBindings.findChildViewById(view, id);
                    if (imageSecond != null) {
                        id = ResourceIds.itemFirstFrame;
                        RelativeLayout frame = (RelativeLayout) androidx.viewbinding.ViewBindings.findChildViewById(view, id);
                        if (frame != null) {
                            id = ResourceIds.itemSecondFrame;
                            RelativeLayout frameSecond = (RelativeLayout) androidx.viewbinding.ViewBindings.findChildViewById(view, id);
                            if (frameSecond != null) {
                                id = ResourceIds.itemTitleText;
                                TextView titleText = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(view, id);
                                if (titleText != null) {
                                    id = ResourceIds.itemSubtitleText;
                                    TextView subtitleText = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(view, id);
                                    if (subtitleText != null) {
                                        id = ResourceIds.itemCaptionText;
                                        TextView captionText = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(view, id);
                                        if (captionText != null) {
                                            // The root cast comes last, so a view that is not a
                                            // LinearLayout throws ClassCastException only after
                                            // all nine children were found.
                                            return new CheckableItemBinding((LinearLayout) view,
                                                    checkBox,
                                                    image,
                                                    imageFirst,
                                                    imageSecond,
                                                    frame,
                                                    frameSecond,
                                                    titleText,
                                                    subtitleText,
                                                    captionText);
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // getResourceName turns the stored numeric id into its full resource name for the message.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    public static CheckableItemBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Passing false leaves attachment to the next step, while the inflater still uses parent,
        // when non-null, to build layout params for the root.
        View root = inflater.inflate(LayoutIds.checkableItem, parent, false);
        // A true flag with a null parent throws NullPointerException at addView.
        if (attachToParent) {
            parent.addView(root);
        }
        // bind runs after the attach, so if it throws, the new view has already been added to
        // parent.
        return bind(root);
    }
}
