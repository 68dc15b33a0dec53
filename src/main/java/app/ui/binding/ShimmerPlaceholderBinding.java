/*
 * Binds a RelativeLayout root holding one ShimmerFrameLayout under shimmer_placeholder. bind
 * throws a NullPointerException carrying the resource name when that child is absent, and
 * otherwise casts the root.
 */
package app.ui.binding;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;

import com.facebook.shimmer.ShimmerFrameLayout;
import app.ids.ResourceIds;
import androidx.viewbinding.ViewBindings;

public final class ShimmerPlaceholderBinding {

    private final RelativeLayout rootView;

    // Mapped views
    public final ShimmerFrameLayout shimmerLayout;

    private ShimmerPlaceholderBinding(
            @NonNull RelativeLayout rootView,
            @NonNull ShimmerFrameLayout shimmerLayout
    ) {
        this.rootView = rootView;
        this.shimmerLayout = shimmerLayout;
    }

    @NonNull
    public static ShimmerPlaceholderBinding bind(@NonNull View view) {
        int id;

        id = ResourceIds.shimmer_placeholder;
        // The cast to ShimmerFrameLayout applies to whatever view carries this id. A view of
        // another class therefore fails with ClassCastException, not the missing-view message.
        ShimmerFrameLayout shimmerLayout = (ShimmerFrameLayout) ViewBindings.findChildViewById(view, id);
        if (shimmerLayout == null) {
            return throwMissingViewException(view, id);
        }

        return new ShimmerPlaceholderBinding(
                (RelativeLayout) view,
                shimmerLayout
        );
    }

    @NonNull
    private static ShimmerPlaceholderBinding throwMissingViewException(@NonNull View view, int id) {
        // The message carries the full name from getResourceName, for example
        // package:id/shimmer_placeholder.
        String message = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(message));
    }

}
