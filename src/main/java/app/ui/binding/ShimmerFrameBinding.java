/*
 * Wraps an already inflated RelativeLayout whose shimmer_frame child must be a ShimmerFrameLayout.
 * Only bind is offered, and the root is kept privately with no getter.
 */
package app.ui.binding;

import android.view.View;
import android.widget.RelativeLayout;

import com.facebook.shimmer.ShimmerFrameLayout;

import androidx.viewbinding.ViewBindings;

public final class ShimmerFrameBinding {
  private final RelativeLayout rootView;

  public final ShimmerFrameLayout shimmerLayout;

  private ShimmerFrameBinding(RelativeLayout rootView, ShimmerFrameLayout shimmerLayout) {
    this.rootView = rootView;
    this.shimmerLayout = shimmerLayout;
  }

  public static ShimmerFrameBinding bind(View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      id = app.ids.ResourceIds.shimmer_frame;
      // If the child is missing, bind throws a NullPointerException naming shimmer_frame.
      ShimmerFrameLayout shimmerLayout = ViewBindings.findChildViewById(rootView, id);
      if (shimmerLayout == null) {
        break missingId;
      }

      // The root is cast only after the lookup succeeds, so a missing child is reported before any
      // type mismatch.
      return new ShimmerFrameBinding((RelativeLayout) rootView, shimmerLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
