/*
 * Typed view holder for an item-detail layout rooted at a RelativeLayout. It has no inflate
 * methods, so it is built only from an existing view through bind. bind resolves twelve child ids
 * in sequence, reuses the root itself as the container field, then stores everything through the
 * private constructor. A missing child aborts with a NullPointerException carrying its resource
 * name. A child of the wrong class fails at its cast instead.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;

import app.ids.ResourceIds;

public final class ItemDetailBinding {
  /**
   * The same object as container, because bind casts the root once for each field.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AppCompatImageView icon;

  /**
   * Not looked up by id: it is the root view cast to RelativeLayout. Changes made through it are
   * therefore changes to getRoot() as well.
   */
  @NonNull
  public final RelativeLayout container;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final TextView captionText;

  @NonNull
  public final LinearLayout primaryRow;

  @NonNull
  public final LinearLayout secondaryRow;

  @NonNull
  public final TextView primaryCaption;

  @NonNull
  public final TextView secondaryCaption;

  @NonNull
  public final TextView totalCaption;

  @NonNull
  public final TextView statusText;

  @NonNull
  public final TextView extraText;

  /**
   * Typed as plain View, so any widget class carrying the bottom_divider id satisfies bind.
   */
  @NonNull
  public final View bottomDivider;

  /**
   * Private. Every argument comes from bind, which has already checked each lookup for null.
   */
  private ItemDetailBinding(@NonNull RelativeLayout rootView, @NonNull AppCompatImageView icon,
      @NonNull RelativeLayout container, @NonNull TextView titleText, @NonNull TextView subtitleText,
      @NonNull TextView captionText, @NonNull LinearLayout primaryRow, @NonNull LinearLayout secondaryRow,
      @NonNull TextView primaryCaption, @NonNull TextView secondaryCaption, @NonNull TextView totalCaption,
      @NonNull TextView statusText, @NonNull TextView extraText, @NonNull View bottomDivider) {
    this.rootView = rootView;
    this.icon = icon;
    this.container = container;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.captionText = captionText;
    this.primaryRow = primaryRow;
    this.secondaryRow = secondaryRow;
    this.primaryCaption = primaryCaption;
    this.secondaryCaption = secondaryCaption;
    this.totalCaption = totalCaption;
    this.statusText = statusText;
    this.extraText = extraText;
    this.bottomDivider = bottomDivider;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemDetailBinding bind(@NonNull View rootView) {
    // Tracks the lookup under way. The code after the labeled block reads it to name the missing
    // view.
    int id;
    missingId: {
      id = ResourceIds.icon;
      AppCompatImageView icon = (AppCompatImageView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      // This cast comes before the remaining lookups but after icon was found. A root that is not
      // a RelativeLayout therefore throws ClassCastException here, before title_text is searched.
      RelativeLayout container = (RelativeLayout) rootView;

      id = ResourceIds.title_text;
      TextView titleText = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = ResourceIds.subtitle_text;
      TextView subtitleText = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      id = ResourceIds.caption_text;
      TextView captionText = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (captionText == null) {
        break missingId;
      }

      id = ResourceIds.primary_row;
      LinearLayout primaryRow = (LinearLayout) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (primaryRow == null) {
        break missingId;
      }

      id = ResourceIds.secondary_row;
      LinearLayout secondaryRow = (LinearLayout) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (secondaryRow == null) {
        break missingId;
      }

      id = ResourceIds.primary_caption;
      TextView primaryCaption = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (primaryCaption == null) {
        break missingId;
      }

      id = ResourceIds.secondary_caption;
      TextView secondaryCaption = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (secondaryCaption == null) {
        break missingId;
      }

      id = ResourceIds.total_caption;
      TextView totalCaption = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (totalCaption == null) {
        break missingId;
      }

      id = ResourceIds.status_text;
      TextView statusText = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (statusText == null) {
        break missingId;
      }

      id = ResourceIds.extra_text;
      TextView extraText = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (extraText == null) {
        break missingId;
      }

      id = ResourceIds.bottom_divider;
      // Looked up without a cast, unlike the TextViews, since the field is a plain View.
      View bottomDivider = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (bottomDivider == null) {
        break missingId;
      }

      // The root is cast a second time for rootView. It is the same instance already stored in
      // container.
      return new ItemDetailBinding((RelativeLayout) rootView, icon, container, titleText, subtitleText, captionText, primaryRow, secondaryRow, primaryCaption, secondaryCaption, totalCaption, statusText, extraText, bottomDivider);
    }
    // Example: every id through total_caption is found but status_text is not. Here id equals
    // ResourceIds.status_text, and extra_text and bottom_divider are never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
