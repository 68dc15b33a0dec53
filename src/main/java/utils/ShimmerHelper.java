package utils;

import android.content.Context;
import android.view.View;

import com.facebook.shimmer.Shimmer;
import com.facebook.shimmer.ShimmerDrawable;

/**
 * Runs a shimmer highlight across a view (the ad's call-to-action), drawn as its foreground.
 */
public final class ShimmerHelper {
    private ShimmerHelper() {
    }

    public static void applyShimmer(Context context, View view) {
        ShimmerDrawable drawable = new ShimmerDrawable();
        drawable.setShimmer(new Shimmer.AlphaHighlightBuilder().setBaseAlpha(1f).setHighlightAlpha(0.6f).setAutoStart(true).build());
        view.setForeground(drawable);
        drawable.startShimmer();
    }
}
