/*
 * Wraps an already inflated RelativeLayout whose shimmer_row child must be a ShimmerFrameLayout.
 * bind is the only entry point, and the root stays private with no getter.
 */
package app.ui.binding;

import android.view.View;
import android.widget.RelativeLayout;

import com.facebook.shimmer.ShimmerFrameLayout;

import androidx.viewbinding.ViewBindings;

public final class ShimmerRowBinding {
  private final RelativeLayout rootView;

  public final ShimmerFrameLayout shimmerLayout;

  private ShimmerRowBinding(RelativeLayout rootView, ShimmerFrameLayout shimmerLayout) {
    this.rootView = rootView;
    this.shimmerLayout = shimmerLayout;
  }

  public static ShimmerRowBinding bind(View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      id = app.ids.ResourceIds.shimmer_row;
      // If the child is missing, bind throws a NullPointerException naming shimmer_row.
      ShimmerFrameLayout shimmerLayout = ViewBindings.findChildViewById(rootView, id);
      if (shimmerLayout == null) {
        break missingId;
      }

      // The cast happens only after the lookup succeeds, so a non-RelativeLayout root fails with
      // ClassCastException only when the child exists.
      return new ShimmerRowBinding((RelativeLayout) rootView, shimmerLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
