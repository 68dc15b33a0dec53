/*
 * Binds the views of a shimmer placeholder item. It reuses several ids of the native ad card,
 * namely card_view, title_text, body_text, cta_frame, cta_text and sponsored_text, under different
 * field names. bind looks up thirteen required descendants in order and throws, naming the first
 * one absent. Otherwise it passes them, with the cast root, to the private constructor. Two
 * RelativeLayouts are kept: the view given to bind goes into the private containerLayout, while
 * the public rootView is the inner_layout child.
 */
package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBindings;

import com.facebook.shimmer.ShimmerFrameLayout;

import app.ids.ResourceIds;

public final class ShimmerAdItemBinding {
    public final FrameLayout badgeFrame;
    public final CardView cardView;
    public final TextView discountText;
    public final ImageView iconImage;
    public final LinearLayout infoLayout;
    public final LinearLayout leftLayout;
    /**
     * The view passed to bind, cast to RelativeLayout; it is private and has no getter.
     */
    private final RelativeLayout containerLayout;
    public final TextView oldPriceText;
    public final LinearLayout rightLayout;
    /**
     * Field names differ from ids: subtitleText reads body_text, badgeFrame reads cta_frame,
     * priceText reads cta_text and oldPriceText reads sponsored_text.
     */
    public final TextView priceText;
    /**
     * Not the bound root: this is the descendant RelativeLayout found under
     * ResourceIds.inner_layout.
     */
    public final RelativeLayout rootView;
    public final ShimmerFrameLayout shimmerContainer;
    public final TextView subtitleText;
    public final TextView titleText;

    /**
     * The first parameter is the outer root and the thirteenth is the inner_layout view. Both are
     * RelativeLayout, so swapping them still compiles but exposes the outer view as rootView.
     */
    private ShimmerAdItemBinding(RelativeLayout containerLayout2, ImageView iconImage2, CardView cardView2, LinearLayout leftLayout2, LinearLayout rightLayout2, TextView titleText2, TextView subtitleText2, FrameLayout badgeFrame2, TextView priceText2, TextView oldPriceText2, TextView discountText2, LinearLayout infoLayout2, RelativeLayout rootView2, ShimmerFrameLayout shimmerContainer2) {
        this.containerLayout = containerLayout2;
        this.iconImage = iconImage2;
        this.cardView = cardView2;
        this.leftLayout = leftLayout2;
        this.rightLayout = rightLayout2;
        this.titleText = titleText2;
        this.subtitleText = subtitleText2;
        this.badgeFrame = badgeFrame2;
        this.priceText = priceText2;
        this.oldPriceText = oldPriceText2;
        this.discountText = discountText2;
        this.infoLayout = infoLayout2;
        this.rootView = rootView2;
        this.shimmerContainer = shimmerContainer2;
    }

    /**
     * The parameter rootView is the top view of the tree and is distinct from the field of that
     * name and from the local rootView2, which holds the inner_layout child. Example: if every id
     * through info_layout resolves but inner_layout is missing, id equals ResourceIds.inner_layout
     * at the throw.
     */
    public static ShimmerAdItemBinding bind(View rootView) {
        int id = ResourceIds.icon_image;
        ImageView iconImage2 = (ImageView) ViewBindings.findChildViewById(rootView, id);
        if (iconImage2 != null) {
            id = ResourceIds.card_view;
            CardView cardView2 = (CardView) ViewBindings.findChildViewById(rootView, id);
            if (cardView2 != null) {
                id = ResourceIds.left_layout;
                LinearLayout leftLayout2 = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
                if (leftLayout2 != null) {
                    id = ResourceIds.right_layout;
                    LinearLayout rightLayout2 = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
                    if (rightLayout2 != null) {
                        id = ResourceIds.title_text;
                        TextView titleText2 = (TextView) ViewBindings.findChildViewById(rootView, id);
                        if (titleText2 != null) {
                            id = ResourceIds.body_text;
                            TextView subtitleText2 = (TextView) ViewBindings.findChildViewById(rootView, id);
                            if (subtitleText2 != null) {
                                id = ResourceIds.cta_frame;
                                FrameLayout badgeFrame2 = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
                                if (badgeFrame2 != null) {
                                    id = ResourceIds.cta_text;
                                    TextView priceText2 = (TextView) ViewBindings.findChildViewById(rootView, id);
                                    if (priceText2 != null) {
                                        id = ResourceIds.sponsored_text;
                                        TextView oldPriceText2 = (TextView) ViewBindings.findChildViewById(rootView, id);
                                        if (oldPriceText2 != null) {
                                            id = ResourceIds.discount_text;
                                            TextView discountText2 = (TextView) ViewBindings.findChildViewById(rootView, id);
                                            if (discountText2 != null) {
                                                id = ResourceIds.info_layout;
                                                LinearLayout infoLayout2 = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
                                                if (infoLayout2 != null) {
                                                    id = ResourceIds.inner_layout;
                                                    // Cast to RelativeLayout; any other class at
                                                    // inner_layout throws ClassCastException.
                                                    RelativeLayout rootView2 = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
                                                    if (rootView2 != null) {
                                                        id = ResourceIds.shimmer_layout;
                                                        // Uses shimmer_layout, whereas NativeAdCardBinding
                                                        // reads shimmer_container.
                                                        ShimmerFrameLayout shimmerContainer2 = (ShimmerFrameLayout) ViewBindings.findChildViewById(rootView, id);
                                                        if (shimmerContainer2 != null) {
                                                            // The outer root is cast only here, after all
                                                            // thirteen lookups pass; a root of another class
                                                            // throws ClassCastException.
                                                            return new ShimmerAdItemBinding((RelativeLayout) rootView, iconImage2, cardView2, leftLayout2, rightLayout2, titleText2, subtitleText2, badgeFrame2, priceText2, oldPriceText2, discountText2, infoLayout2, rootView2, shimmerContainer2);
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
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
