/*
 * Binds a RelativeLayout root that must contain a ShimmerFrameLayout with the shimmer_container
 * id. There is only bind, with no inflate or getRoot, so callers must supply an already inflated
 * view. A missing child throws a NullPointerException that names the id.
 */
package app.ui.binding;

import android.view.View;
import android.widget.RelativeLayout;

import com.facebook.shimmer.ShimmerFrameLayout;

import androidx.viewbinding.ViewBindings;

public final class ShimmerContainerBinding {
  private final RelativeLayout rootView;

  public final RelativeLayout content;

  public final ShimmerFrameLayout shimmerLayout;

  private ShimmerContainerBinding(RelativeLayout rootView, RelativeLayout content,
      ShimmerFrameLayout shimmerLayout) {
    this.rootView = rootView;
    this.content = content;
    this.shimmerLayout = shimmerLayout;
  }

  public static ShimmerContainerBinding bind(View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      // The root is cast before the lookup and also becomes content. A root of another type throws
      // ClassCastException.
      RelativeLayout content = (RelativeLayout) rootView;
      id = app.ids.ResourceIds.shimmer_container;
      ShimmerFrameLayout shimmerLayout = ViewBindings.findChildViewById(rootView, id);
      if (shimmerLayout == null) {
        break missingId;
      }

      return new ShimmerContainerBinding((RelativeLayout) rootView, content, shimmerLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
