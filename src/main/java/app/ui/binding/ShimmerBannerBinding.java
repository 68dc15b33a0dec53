/*
 * Binds a RelativeLayout root holding one ShimmerFrameLayout under shimmer_banner. bind looks that
 * child up, throws a NullPointerException naming the id if it is absent, and otherwise casts the
 * root.
 */
package app.ui.binding;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;

import com.facebook.shimmer.ShimmerFrameLayout;
import app.ids.ResourceIds;
import androidx.viewbinding.ViewBindings;

public final class ShimmerBannerBinding {

    private final RelativeLayout rootView;

    // Mapped views
    public final ShimmerFrameLayout shimmerLayout;

    private ShimmerBannerBinding(
            @NonNull RelativeLayout rootView,
            @NonNull ShimmerFrameLayout shimmerLayout
    ) {
        this.rootView = rootView;
        this.shimmerLayout = shimmerLayout;
    }

    @NonNull
    public static ShimmerBannerBinding bind(@NonNull View view) {
        int id;

        id = ResourceIds.shimmer_banner;
        ShimmerFrameLayout shimmerLayout = (ShimmerFrameLayout) ViewBindings.findChildViewById(view, id);
        if (shimmerLayout == null) {
            // Returns the result of a method that always throws, which satisfies the compiler
            // without a separate throw.
            return throwMissingViewException(view, id);
        }

        // The root is cast to RelativeLayout only after the child lookup succeeded, so a missing
        // child is reported before a wrong root type.
        return new ShimmerBannerBinding(
                (RelativeLayout) view,
                shimmerLayout
        );
    }

    @NonNull
    private static ShimmerBannerBinding throwMissingViewException(@NonNull View view, int id) {
        String message = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(message));
    }

}
