/*
 * Gives typed access to the card_item layout, whose root is a CardView. inflate creates the tree
 * and delegates to bind. bind resolves seven required child ids in a fixed order, turns the info
 * child into a ShimmerPlaceholderBinding, and builds the binding through the private constructor.
 * An absent id ends the search at once and is reported by resource name in a NullPointerException.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;

import app.ids.LayoutIds;
import app.ids.ResourceIds;

public final class CardItemBinding {
  /**
   * Returned by getRoot. It is typed CardView because bind casts the supplied root to that class.
   */
  @NonNull
  private final CardView rootView;

  @NonNull
  public final LinearLayout detailsLayout;

  @NonNull
  public final RelativeLayout contentLayout;

  /**
   * Wraps the view found under the info id, giving access to that placeholder's own children.
   */
  @NonNull
  public final ShimmerPlaceholderBinding info;

  @NonNull
  public final TextView cardTitle;

  @NonNull
  public final TextView cardSubtitle;

  @NonNull
  public final TextView cardDescription;

  @NonNull
  public final TextView cardAction;

  private CardItemBinding(@NonNull CardView rootView, @NonNull LinearLayout detailsLayout,
      @NonNull RelativeLayout contentLayout, @NonNull ShimmerPlaceholderBinding info,
      @NonNull TextView cardTitle, @NonNull TextView cardSubtitle, @NonNull TextView cardDescription,
      @NonNull TextView cardAction) {
    this.rootView = rootView;
    this.detailsLayout = detailsLayout;
    this.contentLayout = contentLayout;
    this.info = info;
    this.cardTitle = cardTitle;
    this.cardSubtitle = cardSubtitle;
    this.cardDescription = cardDescription;
    this.cardAction = cardAction;
  }

  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static CardItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CardItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching, so the card itself is returned rather than the parent. When
    // attaching is requested, addView does it afterwards, which needs a non-null parent.
    View root = inflater.inflate(LayoutIds.card_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CardItemBinding bind(@NonNull View rootView) {
    // Kept outside the block so the error path after a break can report which lookup failed.
    int id;
    missingId: {
      id = ResourceIds.details_layout;
      LinearLayout detailsLayout = (LinearLayout) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (detailsLayout == null) {
        break missingId;
      }

      id = ResourceIds.content_layout;
      RelativeLayout contentLayout = (RelativeLayout) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = ResourceIds.info;
      // Looked up as a plain View because it is handed to ShimmerPlaceholderBinding.bind, which
      // does its own typing. Exceptions from that call propagate.
      View info = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (info == null) {
        break missingId;
      }
      ShimmerPlaceholderBinding infoBinding = ShimmerPlaceholderBinding.bind(info);

      id = ResourceIds.card_title;
      TextView cardTitle = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (cardTitle == null) {
        break missingId;
      }

      id = ResourceIds.card_subtitle;
      TextView cardSubtitle = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (cardSubtitle == null) {
        break missingId;
      }

      id = ResourceIds.card_description;
      TextView cardDescription = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (cardDescription == null) {
        break missingId;
      }

      id = ResourceIds.card_action;
      TextView cardAction = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (cardAction == null) {
        break missingId;
      }

      // The root cast runs last, after all children are found. A wrong root type therefore
      // surfaces as ClassCastException only when every id exists.
      return new CardItemBinding((CardView) rootView, detailsLayout, contentLayout, infoBinding, cardTitle, cardSubtitle, cardDescription, cardAction);
    }
    // Example: details_layout and content_layout are found but info is absent. Here id is
    // ResourceIds.info, the message names it, and the four TextView lookups after it are skipped.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
