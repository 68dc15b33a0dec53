/*
 * Gathers the views of an already inflated detail item into one object of public final fields.
 * bind looks up each child by resource id in a fixed order, and each lookup runs only if the one
 * before succeeded. The first missing id therefore stops the search and is named in a
 * NullPointerException; when all are found, bind passes them to the private constructor. The root
 * view is cast to ConstraintLayout and fills both the private root and the public contentLayout.
 * There is no inflate method, so callers inflate the layout themselves and pass its root to bind.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import app.ids.ResourceIds;

public final class DetailItemBinding {
    /**
     * Set from the view given to bind. It is private with no getter, so outside code reaches the
     * same object only through contentLayout.
     */
    private final ConstraintLayout rootLayout;

    /**
     * Found by detail_image and typed as a plain ImageView, while logoImage is cast to the
     * AppCompat subclass. A view with this id that is not an ImageView makes bind throw
     * ClassCastException.
     */
    public final ImageView imageView;
    public final ConstraintLayout topLayout;
    public final ConstraintLayout middleLayout;
    // Holds the root layout itself.
    public final ConstraintLayout contentLayout;
    public final ConstraintLayout bottomLayout;
    /**
     * Cast to AppCompatImageView, so a view with detail_logo_image that is not an
     * AppCompatImageView makes bind throw ClassCastException instead of the missing-view
     * exception.
     */
    public final AppCompatImageView logoImage;
    /**
     * Looked up with the shared ResourceIds.progress_bar constant rather than a detail-prefixed
     * id; PhotoPagerBinding uses the same constant for its own progress bar.
     */
    public final ProgressBar progressBar;
    public final ProgressBar secondProgressBar;
    public final TextView titleText;
    public final TextView subtitleText;
    public final TextView labelText;
    public final TextView valueText;
    public final TextView statusText;
    public final TextView detailText;
    public final TextView footerText;
    /**
     * Kept as a plain View, so bind applies no cast and accepts any view type that carries
     * detail_divider.
     */
    public final View divider;

    /**
     * Stores each argument unchanged. The only caller, bind, passes the root in both the
     * rootLayout and contentLayout positions, so those two fields always refer to the same view.
     */
    private DetailItemBinding(
            ConstraintLayout rootLayout,
            ImageView imageView,
            ConstraintLayout topLayout,
            ConstraintLayout middleLayout,
            ConstraintLayout contentLayout,
            ConstraintLayout bottomLayout,
            AppCompatImageView logoImage,
            ProgressBar progressBar,
            ProgressBar secondProgressBar,
            TextView titleText,
            TextView subtitleText,
            TextView labelText,
            TextView valueText,
            TextView statusText,
            TextView detailText,
            TextView footerText,
            View divider) {
        this.rootLayout = rootLayout;
        this.imageView = imageView;
        this.topLayout = topLayout;
        this.middleLayout = middleLayout;
        this.contentLayout = contentLayout;
        this.bottomLayout = bottomLayout;
        this.logoImage = logoImage;
        this.progressBar = progressBar;
        this.secondProgressBar = secondProgressBar;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.labelText = labelText;
        this.valueText = valueText;
        this.statusText = statusText;
        this.detailText = detailText;
        this.footerText = footerText;
        this.divider = divider;
    }

    /**
     * ViewBindings.findChildViewById searches only the descendants of view, so view must be the
     * root of the detail layout. If view is not a ViewGroup, the first lookup yields null and the
     * exception names detail_image.
     */
    public static DetailItemBinding bind(View view) {
        // resourceId is overwritten before every lookup and left alone after a failed one, so the
        // message built at the end of the method names the id that failed.
        int resourceId = ResourceIds.detail_image;
        ImageView imageView = (ImageView) ViewBindings.findChildViewById(view, resourceId);
        if (imageView != null) {
            resourceId = ResourceIds.detail_top_layout;
            ConstraintLayout topLayout = (ConstraintLayout) ViewBindings.findChildViewById(view, resourceId);
            if (topLayout != null) {
                resourceId = ResourceIds.detail_middle_layout;
                ConstraintLayout middleLayout = (ConstraintLayout) ViewBindings.findChildViewById(view, resourceId);
                if (middleLayout != null) {
                    // The root is cast only after the first three lookups succeed. So a root that
                    // is not a ConstraintLayout and also lacks detail_image gets the missing-view
                    // exception, not a ClassCastException.
                    ConstraintLayout rootLayout = (ConstraintLayout) view;
                    resourceId = ResourceIds.detail_bottom_layout;
                    ConstraintLayout bottomLayout = (ConstraintLayout) ViewBindings.findChildViewById(view, resourceId);
                    if (bottomLayout != null) {
                        resourceId = ResourceIds.detail_logo_image;
                        AppCompatImageView logoImage = (AppCompatImageView) ViewBindings.findChildViewById(view, resourceId);
                        if (logoImage != null) {
                            resourceId = ResourceIds.progress_bar;
                            ProgressBar progressBar = (ProgressBar) ViewBindings.findChildViewById(view, resourceId);
                            if (progressBar != null) {
                                resourceId = ResourceIds.detail_second_progress_bar;
                                ProgressBar secondProgressBar = (ProgressBar) ViewBindings.findChildViewById(view, resourceId);
                                if (secondProgressBar != null) {
                                    resourceId = ResourceIds.detail_title_text;
                                    TextView titleText = (TextView) ViewBindings.findChildViewById(view, resourceId);
                                    if (titleText != null) {
                                        resourceId = ResourceIds.detail_subtitle_text;
                                        TextView subtitleText = (TextView) ViewBindings.findChildViewById(view, resourceId);
                                        if (subtitleText != null) {
                                            resourceId = ResourceIds.detail_label_text;
                                            TextView labelText = (TextView) ViewBindings.findChildViewById(view, resourceId);
                                            if (labelText != null) {
                                                resourceId = ResourceIds.detail_value_text;
                                                TextView valueText = (TextView) ViewBindings.findChildViewById(view, resourceId);
                                                if (valueText != null) {
                                                    resourceId = ResourceIds.detail_status_text;
                                                    TextView statusText = (TextView) ViewBindings.findChildViewById(view, resourceId);
                                                    if (statusText != null) {
                                                        resourceId = ResourceIds.detail_text;
                                                        TextView detailText = (TextView) ViewBindings.findChildViewById(view, resourceId);
                                                        if (detailText != null) {
                                                            resourceId = ResourceIds.detail_footer_text;
                                                            TextView footerText = (TextView) ViewBindings.findChildViewById(view, resourceId);
                                                            if (footerText != null) {
                                                                resourceId = ResourceIds.detail_divider;
                                                                View divider = ViewBindings.findChildViewById(view, resourceId);
                                                                if (divider != null) {
                                                                    // Reached only when all fifteen lookups returned
                                                                    // non-null views. rootLayout appears twice in the
                                                                    // argument list, filling both the root parameter and
                                                                    // the contentLayout parameter.
                                                                    return new DetailItemBinding(
                                                                            rootLayout,
                                                                            imageView,
                                                                            topLayout,
                                                                            middleLayout,
                                                                            rootLayout,
                                                                            bottomLayout,
                                                                            logoImage,
                                                                            progressBar,
                                                                            secondProgressBar,
                                                                            titleText,
                                                                            subtitleText,
                                                                            labelText,
                                                                            valueText,
                                                                            statusText,
                                                                            detailText,
                                                                            footerText,
                                                                            divider);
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
        }
        // Reached whenever any lookup returned null. Example: if detail_image and
        // detail_top_layout are found but detail_middle_layout is not, resourceId still holds the
        // middle-layout id. The message then ends with that id's full name as returned by
        // getResourceName.
        throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(resourceId));
    }
}
