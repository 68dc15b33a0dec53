/*
 * Typed view holder for a summary panel rooted at a ConstraintLayout. The panel has a title, a
 * subheading, two icons, three label/value text pairs and a note. It has no inflate methods:
 * ItemHeaderBinding.bind creates it from its detail_panel child, and any other caller must
 * likewise pass an existing view to bind. bind resolves eleven child ids in a fixed order and
 * constructs the binding, or throws a NullPointerException naming the first missing id.
 */
package app.ui.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;

import app.ids.ResourceIds;

public final class SummaryPanelBinding {
  /**
   * The view passed to bind, cast to ConstraintLayout. When nested in ItemHeaderBinding, this is
   * the detail_panel view.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView subheadingText;

  @NonNull
  public final AppCompatImageView startIcon;

  /**
   * Both icons must be AppCompatImageView in the layout, because bind casts to that class.
   */
  @NonNull
  public final AppCompatImageView endIcon;

  /**
   * Labels and values are separate TextViews, and each one is required. bind fails if either half
   * of a pair is absent.
   */
  @NonNull
  public final TextView primaryLabel;

  @NonNull
  public final TextView primaryValue;

  @NonNull
  public final TextView secondaryLabel;

  @NonNull
  public final TextView secondaryValue;

  @NonNull
  public final TextView totalLabel;

  @NonNull
  public final TextView totalValue;

  @NonNull
  public final TextView noteText;

  /**
   * Private; reached only from bind, once every lookup has returned a view.
   */
  private SummaryPanelBinding(@NonNull ConstraintLayout rootView, @NonNull TextView titleText,
      @NonNull TextView subheadingText, @NonNull AppCompatImageView startIcon,
      @NonNull AppCompatImageView endIcon, @NonNull TextView primaryLabel,
      @NonNull TextView primaryValue, @NonNull TextView secondaryLabel,
      @NonNull TextView secondaryValue, @NonNull TextView totalLabel, @NonNull TextView totalValue,
      @NonNull TextView noteText) {
    this.rootView = rootView;
    this.titleText = titleText;
    this.subheadingText = subheadingText;
    this.startIcon = startIcon;
    this.endIcon = endIcon;
    this.primaryLabel = primaryLabel;
    this.primaryValue = primaryValue;
    this.secondaryLabel = secondaryLabel;
    this.secondaryValue = secondaryValue;
    this.totalLabel = totalLabel;
    this.totalValue = totalValue;
    this.noteText = noteText;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SummaryPanelBinding bind(@NonNull View rootView) {
    // Declared outside the labeled block so the failure path can still read the id being searched
    // when the break happened.
    int id;
    missingId: {
      // Lookups run in field order, and the first failure stops the rest.
      id = ResourceIds.title_text;
      TextView titleText = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = ResourceIds.subheading_text;
      TextView subheadingText = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (subheadingText == null) {
        break missingId;
      }

      id = ResourceIds.start_icon;
      AppCompatImageView startIcon = (AppCompatImageView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (startIcon == null) {
        break missingId;
      }

      id = ResourceIds.end_icon;
      AppCompatImageView endIcon = (AppCompatImageView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (endIcon == null) {
        break missingId;
      }

      id = ResourceIds.primary_label;
      TextView primaryLabel = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (primaryLabel == null) {
        break missingId;
      }

      id = ResourceIds.primary_value;
      TextView primaryValue = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (primaryValue == null) {
        break missingId;
      }

      id = ResourceIds.secondary_label;
      TextView secondaryLabel = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (secondaryLabel == null) {
        break missingId;
      }

      id = ResourceIds.secondary_value;
      TextView secondaryValue = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (secondaryValue == null) {
        break missingId;
      }

      id = ResourceIds.total_label;
      TextView totalLabel = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (totalLabel == null) {
        break missingId;
      }

      id = ResourceIds.total_value;
      TextView totalValue = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (totalValue == null) {
        break missingId;
      }

      id = ResourceIds.note_text;
      TextView noteText = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (noteText == null) {
        break missingId;
      }

      // The root cast waits until all eleven children exist.
      return new SummaryPanelBinding((ConstraintLayout) rootView, titleText, subheadingText, startIcon, endIcon, primaryLabel, primaryValue, secondaryLabel, secondaryValue, totalLabel, totalValue, noteText);
    }
    // Example: every id through secondary_value is found but total_label is missing. Here id is
    // ResourceIds.total_label, so the message names it, and total_value and note_text are not
    // searched. When thrown during ItemHeaderBinding.bind, this exception escapes through that
    // method too.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
