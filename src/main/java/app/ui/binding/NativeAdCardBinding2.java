/*
 * Binds an already inflated native ad card layout to typed fields. This class has no inflate
 * method, so a caller inflates the layout elsewhere and passes its root to bind. bind checks 11
 * children by id in a fixed order and throws naming the first missing one. Otherwise it casts the
 * root to RelativeLayout and stores every reference.
 */
package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.thinkup.nativead.api.TUNativeImageView;

import app.ids.ResourceIds;

/**
 * Created only through bind, since the constructor is private, so every view field of an instance
 * has passed a null check.
 */
public final class NativeAdCardBinding2 {
    private final RelativeLayout rootLayout;

    public final CardView cardView;

    public final ConstraintLayout contentLayout;

    public final FrameLayout frameOne;

    public final TextView titleText;

    public final TextView subtitleText;

    public final FrameLayout frameTwo;

    public final TextView ctaText;

    public final TUNativeImageView adImage;

    public final TextView bodyText;

    public final ShimmerFrameLayout shimmerLayout;

    public final TextView sponsoredText;

    /**
     * Argument order in bind's call must match these parameters. Several are TextView or
     * FrameLayout side by side, so a swap compiles but binds the wrong view.
     */
    private NativeAdCardBinding2(RelativeLayout rootLayout, CardView cardView,
            ConstraintLayout contentLayout, FrameLayout frameOne, TextView titleText,
            TextView subtitleText, FrameLayout frameTwo, TextView ctaText,
            TUNativeImageView adImage, TextView bodyText, ShimmerFrameLayout shimmerLayout,
            TextView sponsoredText) {
        this.rootLayout = rootLayout;
        this.cardView = cardView;
        this.contentLayout = contentLayout;
        this.frameOne = frameOne;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.frameTwo = frameTwo;
        this.ctaText = ctaText;
        this.adImage = adImage;
        this.bodyText = bodyText;
        this.shimmerLayout = shimmerLayout;
        this.sponsoredText = sponsoredText;
    }

    /**
     * rootView must be a RelativeLayout or the cast in the final constructor call throws
     * ClassCastException.
     */
    public static NativeAdCardBinding2 bind(View rootView) {
        // Leaves the block with the id of the first missing view.
        int id;
missingId: {
            // Setting id before each lookup keeps the reported name tied to the first absent view.
            // If ad_title_text and ad_cta_text are both absent, ad_title_text is reported.
            id = ResourceIds.ad_card_view;
            CardView cardView = ViewBindings.findChildViewById(rootView, id);
            if (cardView == null) {
                break missingId;
            }

            id = ResourceIds.ad_content_layout;
            ConstraintLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
            if (contentLayout == null) {
                break missingId;
            }

            id = ResourceIds.ad_frame_one;
            FrameLayout frameOne = ViewBindings.findChildViewById(rootView, id);
            if (frameOne == null) {
                break missingId;
            }

            id = ResourceIds.ad_title_text;
            TextView titleText = ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) {
                break missingId;
            }

            id = ResourceIds.ad_subtitle_text;
            TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
            if (subtitleText == null) {
                break missingId;
            }

            id = ResourceIds.ad_frame_two;
            FrameLayout frameTwo = ViewBindings.findChildViewById(rootView, id);
            if (frameTwo == null) {
                break missingId;
            }

            id = ResourceIds.ad_cta_text;
            TextView ctaText = ViewBindings.findChildViewById(rootView, id);
            if (ctaText == null) {
                break missingId;
            }

            id = ResourceIds.ad_image;
            // The ad image is looked up with its library view type as the target, so a view under
            // this id of another class fails the assignment with ClassCastException.
            TUNativeImageView adImage = ViewBindings.findChildViewById(rootView, id);
            if (adImage == null) {
                break missingId;
            }

            id = ResourceIds.ad_body_text;
            TextView bodyText = ViewBindings.findChildViewById(rootView, id);
            if (bodyText == null) {
                break missingId;
            }

            id = ResourceIds.ad_shimmer_layout;
            ShimmerFrameLayout shimmerLayout = ViewBindings.findChildViewById(rootView, id);
            if (shimmerLayout == null) {
                break missingId;
            }

            id = ResourceIds.ad_sponsored_text;
            TextView sponsoredText = ViewBindings.findChildViewById(rootView, id);
            if (sponsoredText == null) {
                break missingId;
            }

            // Runs only after all 11 lookups return views.
            return new NativeAdCardBinding2((RelativeLayout) rootView, cardView, contentLayout,
                    frameOne, titleText, subtitleText, frameTwo, ctaText, adImage, bodyText,
                    shimmerLayout, sponsoredText);
        }
        // The name comes back in package:type/entry form and is placed in the NullPointerException
        // message below.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
