/*
 * Binds the item_header layout, a ConstraintLayout tree, to typed fields. inflate creates the tree
 * from LayoutIds.item_header and passes it to bind, which resolves nine child ids in order. The
 * detail_panel child is bound one level deeper through SummaryPanelBinding.bind, so this binding
 * also depends on that panel's own required ids. Fields are set once. Absence of any id raises a
 * NullPointerException naming it.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;

import app.ids.LayoutIds;
import app.ids.ResourceIds;

public final class ItemHeaderBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView headerImage;

  @NonNull
  public final TextView headerTitle;

  /**
   * A nested binding for the panel. Its fields are filled by SummaryPanelBinding.bind while this
   * class's bind runs.
   */
  @NonNull
  public final SummaryPanelBinding detailPanel;

  /**
   * Plain View type; bind performs no cast on it.
   */
  @NonNull
  public final View divider;

  @NonNull
  public final TextView statusLabel;

  @NonNull
  public final TextView statusValue;

  @NonNull
  public final TextView extraLabel;

  @NonNull
  public final TextView extraValue;

  @NonNull
  public final TextView footerText;

  private ItemHeaderBinding(@NonNull ConstraintLayout rootView, @NonNull AppCompatImageView headerImage,
      @NonNull TextView headerTitle, @NonNull SummaryPanelBinding detailPanel, @NonNull View divider,
      @NonNull TextView statusLabel, @NonNull TextView statusValue, @NonNull TextView extraLabel,
      @NonNull TextView extraValue, @NonNull TextView footerText) {
    this.rootView = rootView;
    this.headerImage = headerImage;
    this.headerTitle = headerTitle;
    this.detailPanel = detailPanel;
    this.divider = divider;
    this.statusLabel = statusLabel;
    this.statusValue = statusValue;
    this.extraLabel = extraLabel;
    this.extraValue = extraValue;
    this.footerText = footerText;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root is unattached and takes no layout params from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Never attaches through the inflater. With attachToParent true, the root is added afterwards,
    // which requires parent to be non-null.
    View root = inflater.inflate(LayoutIds.item_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemHeaderBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = ResourceIds.header_image;
      AppCompatImageView headerImage = (AppCompatImageView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (headerImage == null) {
        break missingId;
      }

      id = ResourceIds.header_title;
      TextView headerTitle = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (headerTitle == null) {
        break missingId;
      }

      id = ResourceIds.detail_panel;
      // Fetched untyped and handed to SummaryPanelBinding.bind. If the panel lacks one of its own
      // ids, that exception propagates from here, and its message names the panel's missing child
      // rather than detail_panel.
      View detailPanel = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (detailPanel == null) {
        break missingId;
      }
      SummaryPanelBinding detailPanelBinding = SummaryPanelBinding.bind(detailPanel);

      id = ResourceIds.divider;
      View divider = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = ResourceIds.status_label;
      TextView statusLabel = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (statusLabel == null) {
        break missingId;
      }

      id = ResourceIds.status_value;
      TextView statusValue = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (statusValue == null) {
        break missingId;
      }

      id = ResourceIds.extra_label;
      TextView extraLabel = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (extraLabel == null) {
        break missingId;
      }

      id = ResourceIds.extra_value;
      TextView extraValue = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (extraValue == null) {
        break missingId;
      }

      id = ResourceIds.footer_text;
      TextView footerText = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (footerText == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout only after all nine lookups succeed.
      return new ItemHeaderBinding((ConstraintLayout) rootView, headerImage, headerTitle, detailPanelBinding, divider, statusLabel, statusValue, extraLabel, extraValue, footerText);
    }
    // Example: header_image and header_title are present but divider is absent. detail_panel and
    // its panel binding succeed first, then id equals ResourceIds.divider when the break lands
    // here.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
