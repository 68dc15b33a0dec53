/*
 * Collects the views of the photo_pager layout into one object, including a nested binding for an
 * included sub-layout. inflate inflates that layout, optionally adds the root to a parent, and
 * calls bind. bind looks up eight ids in order and turns the included view into its own binding
 * before continuing. It throws a NullPointerException naming the first id it cannot find. getRoot
 * returns the root, which bind casts to ConstraintLayout.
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

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import app.ids.LayoutIds;
import app.ids.ResourceIds;
import com.github.chrisbanes.photoview.PhotoView;

public final class PhotoPagerBinding {

    /**
     * The view given to bind, cast to ConstraintLayout only after every child was found; getRoot
     * returns it.
     */
    @NonNull
    private final ConstraintLayout rootLayout;

    @NonNull
    public final ImageView imageView;

    @NonNull
    public final AppCompatImageView badgeImage;

    /**
     * Cast to PhotoView in bind, so a plain ImageView carrying photo_view throws
     * ClassCastException there.
     */
    @NonNull
    public final PhotoView photoView;

    @NonNull
    public final LinearLayout linearLayout;

    /**
     * Found through the shared ResourceIds.progress_bar constant, the same id DetailItemBinding
     * uses, rather than a photo-prefixed one.
     */
    @NonNull
    public final ProgressBar progressBar;

    @NonNull
    public final RelativeLayout relativeLayout;

    /** Nested binding for the included layout. */
    @NonNull
    public final NativeAdCardBinding2 includedBinding;

    @NonNull
    public final TextView titleText;

    private PhotoPagerBinding(
            @NonNull ConstraintLayout rootLayout,
            @NonNull ImageView imageView,
            @NonNull AppCompatImageView badgeImage,
            @NonNull PhotoView photoView,
            @NonNull LinearLayout linearLayout,
            @NonNull ProgressBar progressBar,
            @NonNull RelativeLayout relativeLayout,
            @NonNull NativeAdCardBinding2 includedBinding,
            @NonNull TextView titleText) {
        this.rootLayout = rootLayout;
        this.imageView = imageView;
        this.badgeImage = badgeImage;
        this.photoView = photoView;
        this.linearLayout = linearLayout;
        this.progressBar = progressBar;
        this.relativeLayout = relativeLayout;
        this.includedBinding = includedBinding;
        this.titleText = titleText;
    }

    @NonNull
    public ConstraintLayout getRoot() {
        return rootLayout;
    }

    /**
     * Delegates to the three-argument overload with no parent and no attachment.
     */
    @NonNull
    public static PhotoPagerBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * parent must be non-null when attachToParent is true, or addView throws NullPointerException.
     * Inflation itself never attaches, so addView is the only attachment step, and bind runs on
     * the root afterwards.
     */
    @NonNull
    public static PhotoPagerBinding inflate(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent) {
        View root = inflater.inflate(LayoutIds.photo_pager, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Each lookup runs only when the ones before it succeeded. The method returns a binding only
     * from the innermost branch and otherwise reaches the throw at the end.
     */
    @NonNull
    public static PhotoPagerBinding bind(@NonNull View rootView) {
        int id = ResourceIds.photo_image;
        ImageView imageView = (ImageView) ViewBindings.findChildViewById(rootView, id);
        if (imageView != null) {
            id = ResourceIds.photo_badge_image;
            AppCompatImageView badgeImage = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
            if (badgeImage != null) {
                id = ResourceIds.photo_view;
                PhotoView photoView = (PhotoView) ViewBindings.findChildViewById(rootView, id);
                if (photoView != null) {
                    id = ResourceIds.photo_linear_layout;
                    LinearLayout linearLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
                    if (linearLayout != null) {
                        id = ResourceIds.progress_bar;
                        ProgressBar progressBar = (ProgressBar) ViewBindings.findChildViewById(rootView, id);
                        if (progressBar != null) {
                            id = ResourceIds.photo_relative_layout;
                            RelativeLayout relativeLayout = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
                            if (relativeLayout != null) {
                                id = ResourceIds.photo_include;
                                // The included view is found as an untyped View and handed to
                                // NativeAdCardBinding2.bind, which resolves that view's own
                                // children. Any exception from that call leaves this method before
                                // photo_title_text is searched.
                                View includeView = ViewBindings.findChildViewById(rootView, id);
                                if (includeView != null) {
                                    NativeAdCardBinding2 includedBinding =
                                            NativeAdCardBinding2.bind(includeView);
                                    id = ResourceIds.photo_title_text;
                                    TextView titleText = (TextView) ViewBindings.findChildViewById(rootView, id);
                                    if (titleText != null) {
                                        // The root is cast here, after all lookups succeed. A root
                                        // that is not a ConstraintLayout therefore throws
                                        // ClassCastException instead of the missing-view
                                        // exception.
                                        return new PhotoPagerBinding(
                                                (ConstraintLayout) rootView,
                                                imageView,
                                                badgeImage,
                                                photoView,
                                                linearLayout,
                                                progressBar,
                                                relativeLayout,
                                                includedBinding,
                                                titleText);
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Example: if every view up to photo_relative_layout exists but no view carries
        // photo_include, id still holds photo_include and the message names it.
        throw new NullPointerException(
                "Missing required view with ID: "
                        + rootView.getResources().getResourceName(id));
    }
}
