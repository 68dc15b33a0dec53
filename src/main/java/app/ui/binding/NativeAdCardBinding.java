/*
 * Wraps an already inflated native ad card tree, resolving its eleven required child views by id
 * and keeping them as typed fields. bind is the only entry point: it checks each id in order and
 * throws, naming the first one absent. Otherwise it casts the root to RelativeLayout and hands
 * every view to the private constructor. There is no inflate method and no root getter here, so a
 * caller inflates the layout itself and keeps its own reference to the root.
 */
package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBindings;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.thinkup.nativead.api.TUNativeImageView;

import app.ids.ResourceIds;

public final class NativeAdCardBinding {
    /**
     * The layout must declare the imported TUNativeImageView class at ResourceIds.ad_image, or the
     * cast in bind throws ClassCastException.
     */
    public final TUNativeImageView adImage;
    public final TextView bodyText;
    public final CardView cardView;
    /**
     * Resolved from ResourceIds.ad_content_layout, not the content_layout id that the screen
     * bindings use.
     */
    public final LinearLayout contentLayout;
    public final FrameLayout ctaFrame;
    public final TextView ctaText;
    public final FrameLayout mediaFrame;
    public final TextView ratingText;
    private final RelativeLayout rootView;
    public final TextView sponsoredText;
    /**
     * Found under ResourceIds.shimmer_container; ShimmerAdItemBinding reads shimmer_layout
     * instead.
     */
    public final ShimmerFrameLayout shimmerContainer;
    public final TextView titleText;

    private NativeAdCardBinding(RelativeLayout rootView2, CardView cardView2, LinearLayout contentLayout2, FrameLayout mediaFrame2, TextView titleText2, TextView bodyText2, FrameLayout ctaFrame2, TextView ctaText2, TUNativeImageView adImage2, TextView sponsoredText2, ShimmerFrameLayout shimmerContainer2, TextView ratingText2) {
        this.rootView = rootView2;
        this.cardView = cardView2;
        this.contentLayout = contentLayout2;
        this.mediaFrame = mediaFrame2;
        this.titleText = titleText2;
        this.bodyText = bodyText2;
        this.ctaFrame = ctaFrame2;
        this.ctaText = ctaText2;
        this.adImage = adImage2;
        this.sponsoredText = sponsoredText2;
        this.shimmerContainer = shimmerContainer2;
        this.ratingText = ratingText2;
    }

    /**
     * findChildViewById skips rootView2 itself and returns null for a non-ViewGroup, so a leaf
     * view fails at card_view. Example: if only rating_text is absent, the ten earlier lookups
     * succeed, id is ResourceIds.rating_text at the throw, and its resource name is reported.
     */
    public static NativeAdCardBinding bind(View rootView2) {
        int id = ResourceIds.card_view;
        CardView cardView2 = (CardView) ViewBindings.findChildViewById(rootView2, id);
        if (cardView2 != null) {
            id = ResourceIds.ad_content_layout;
            LinearLayout contentLayout2 = (LinearLayout) ViewBindings.findChildViewById(rootView2, id);
            if (contentLayout2 != null) {
                id = ResourceIds.media_frame;
                FrameLayout mediaFrame2 = (FrameLayout) ViewBindings.findChildViewById(rootView2, id);
                if (mediaFrame2 != null) {
                    id = ResourceIds.title_text;
                    TextView titleText2 = (TextView) ViewBindings.findChildViewById(rootView2, id);
                    if (titleText2 != null) {
                        id = ResourceIds.body_text;
                        TextView bodyText2 = (TextView) ViewBindings.findChildViewById(rootView2, id);
                        if (bodyText2 != null) {
                            id = ResourceIds.cta_frame;
                            FrameLayout ctaFrame2 = (FrameLayout) ViewBindings.findChildViewById(rootView2, id);
                            if (ctaFrame2 != null) {
                                id = ResourceIds.cta_text;
                                TextView ctaText2 = (TextView) ViewBindings.findChildViewById(rootView2, id);
                                if (ctaText2 != null) {
                                    id = ResourceIds.ad_image;
                                    TUNativeImageView adImage2 = (TUNativeImageView) ViewBindings.findChildViewById(rootView2, id);
                                    if (adImage2 != null) {
                                        id = ResourceIds.sponsored_text;
                                        TextView sponsoredText2 = (TextView) ViewBindings.findChildViewById(rootView2, id);
                                        if (sponsoredText2 != null) {
                                            id = ResourceIds.shimmer_container;
                                            ShimmerFrameLayout shimmerContainer2 = (ShimmerFrameLayout) ViewBindings.findChildViewById(rootView2, id);
                                            if (shimmerContainer2 != null) {
                                                id = ResourceIds.rating_text;
                                                TextView ratingText2 = (TextView) ViewBindings.findChildViewById(rootView2, id);
                                                if (ratingText2 != null) {
                                                    // The root cast follows all eleven checks; a root
                                                    // that is not a RelativeLayout throws
                                                    // ClassCastException here.
                                                    return new NativeAdCardBinding((RelativeLayout) rootView2, cardView2, contentLayout2, mediaFrame2, titleText2, bodyText2, ctaFrame2, ctaText2, adImage2, sponsoredText2, shimmerContainer2, ratingText2);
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
        throw new NullPointerException("Missing required view with ID: ".concat(rootView2.getResources().getResourceName(id)));
    }
}
