/*
 * Binds the root RelativeLayout of a native ad item to eleven named children: a card, a content
 * layout, badge and action frames, a TUNativeImageView, a ShimmerFrameLayout, and headline, body,
 * call-to-action, advertiser and sponsored text views. Only bind creates an instance. It looks
 * each id up in turn and stops at the first one that is missing, naming it in a
 * NullPointerException.
 */
package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.thinkup.nativead.api.TUNativeImageView;
import app.ids.ResourceIds;
import androidx.viewbinding.ViewBindings;

/**
 * This class has no inflate method, so callers inflate the item layout themselves and pass its
 * root to bind.
 */
public final class NativeAdItemBinding {

    private final RelativeLayout rootView;

    // Mapped views
    public final CardView cardView;
    public final ConstraintLayout contentLayout;
    public final FrameLayout badgeFrame;
    public final TextView headlineText;
    public final TextView bodyText;
    public final FrameLayout actionFrame;
    public final TextView callToActionText;
    public final TUNativeImageView mediaImage;
    public final TextView advertiserText;
    public final ShimmerFrameLayout shimmerContainer;
    public final TextView sponsoredText;

    private NativeAdItemBinding(
            @NonNull RelativeLayout rootView,
            @NonNull CardView cardView,
            @NonNull ConstraintLayout contentLayout,
            @NonNull FrameLayout badgeFrame,
            @NonNull TextView headlineText,
            @NonNull TextView bodyText,
            @NonNull FrameLayout actionFrame,
            @NonNull TextView callToActionText,
            @NonNull TUNativeImageView mediaImage,
            @NonNull TextView advertiserText,
            @NonNull ShimmerFrameLayout shimmerContainer,
            @NonNull TextView sponsoredText
    ) {
        this.rootView = rootView;
        this.cardView = cardView;
        this.contentLayout = contentLayout;
        this.badgeFrame = badgeFrame;
        this.headlineText = headlineText;
        this.bodyText = bodyText;
        this.actionFrame = actionFrame;
        this.callToActionText = callToActionText;
        this.mediaImage = mediaImage;
        this.advertiserText = advertiserText;
        this.shimmerContainer = shimmerContainer;
        this.sponsoredText = sponsoredText;
    }

    @NonNull
    public static NativeAdItemBinding bind(@NonNull View view) {
        // id is reassigned before each lookup so that the failing branch hands
        // throwMissingViewException the id it just searched for. This keeps each message tied to
        // its own lookup.
        int id;

        id = ResourceIds.native_ad_card;
        // The explicit casts throw ClassCastException if the view under an id has another class.
        // The null check covers only an absent id.
        CardView cardView = (CardView) ViewBindings.findChildViewById(view, id);
        if (cardView == null) {
            // return is paired with a method that always throws. Its declared return type lets the
            // branch end with return, so the compiler knows control never falls through to the
            // next lookup.
            return throwMissingViewException(view, id);
        }

        id = ResourceIds.native_ad_content;
        ConstraintLayout contentLayout = (ConstraintLayout) ViewBindings.findChildViewById(view, id);
        if (contentLayout == null) {
            return throwMissingViewException(view, id);
        }

        id = ResourceIds.native_ad_badge;
        FrameLayout badgeFrame = (FrameLayout) ViewBindings.findChildViewById(view, id);
        if (badgeFrame == null) {
            return throwMissingViewException(view, id);
        }

        id = ResourceIds.native_ad_headline;
        TextView headlineText = (TextView) ViewBindings.findChildViewById(view, id);
        if (headlineText == null) {
            return throwMissingViewException(view, id);
        }

        id = ResourceIds.native_ad_body;
        TextView bodyText = (TextView) ViewBindings.findChildViewById(view, id);
        if (bodyText == null) {
            return throwMissingViewException(view, id);
        }

        id = ResourceIds.native_ad_action;
        FrameLayout actionFrame = (FrameLayout) ViewBindings.findChildViewById(view, id);
        if (actionFrame == null) {
            return throwMissingViewException(view, id);
        }

        id = ResourceIds.native_ad_call_to_action;
        TextView callToActionText = (TextView) ViewBindings.findChildViewById(view, id);
        if (callToActionText == null) {
            return throwMissingViewException(view, id);
        }

        id = ResourceIds.native_ad_media;
        // mediaImage is bound as TUNativeImageView, so the layout must use that class under
        // native_ad_media.
        TUNativeImageView mediaImage = (TUNativeImageView) ViewBindings.findChildViewById(view, id);
        if (mediaImage == null) {
            return throwMissingViewException(view, id);
        }

        id = ResourceIds.native_ad_advertiser;
        TextView advertiserText = (TextView) ViewBindings.findChildViewById(view, id);
        if (advertiserText == null) {
            return throwMissingViewException(view, id);
        }

        id = ResourceIds.native_ad_shimmer;
        ShimmerFrameLayout shimmerContainer = (ShimmerFrameLayout) ViewBindings.findChildViewById(view, id);
        if (shimmerContainer == null) {
            return throwMissingViewException(view, id);
        }

        id = ResourceIds.native_ad_sponsored;
        TextView sponsoredText = (TextView) ViewBindings.findChildViewById(view, id);
        if (sponsoredText == null) {
            return throwMissingViewException(view, id);
        }

        // Reached only when all eleven lookups passed. The root itself is cast to RelativeLayout
        // without any lookup.
        return new NativeAdItemBinding(
                (RelativeLayout) view,
                cardView,
                contentLayout,
                badgeFrame,
                headlineText,
                bodyText,
                actionFrame,
                callToActionText,
                mediaImage,
                advertiserText,
                shimmerContainer,
                sponsoredText
        );
    }

    @NonNull
    private static NativeAdItemBinding throwMissingViewException(@NonNull View view, int id) {
        // getResourceName yields the full resource name, for example package:id/native_ad_body. It
        // throws Resources.NotFoundException for an id unknown to the view's Resources.
        String message = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(message));
    }
}
