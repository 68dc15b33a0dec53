/*
 * Maps the selection_list layout, rooted at a LinearLayout, to typed fields. These cover a
 * toolbar, two check boxes, a header and options area, a RecyclerView and an empty-state text.
 * inflate builds the layout and delegates to bind, which resolves thirteen child ids in order and
 * wraps the item child in a NativeAdCardBinding. The binding only holds references and wires no
 * listeners or adapter, so callers set those on recyclerView and the check boxes. Any absent id
 * ends bind with a NullPointerException naming it.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import app.ids.LayoutIds;
import app.ids.ResourceIds;

public final class SelectionListBinding {
  /**
   * Returned by getRoot. It must be a LinearLayout, since bind casts the root to that class at the
   * end.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CheckBox primaryCheck;

  @NonNull
  public final CheckBox secondaryCheck;

  @NonNull
  public final AppCompatImageView toolbarIcon;

  @NonNull
  public final ImageView actionImage;

  @NonNull
  public final LinearLayout optionsLayout;

  @NonNull
  public final RelativeLayout headerLayout;

  @NonNull
  public final RelativeLayout contentLayout;

  /**
   * Stored exactly as found; bind sets no adapter or layout manager on it.
   */
  @NonNull
  public final RecyclerView recyclerView;

  /**
   * A nested binding built from the view under the item id. Its own lookups run inside this
   * class's bind.
   */
  @NonNull
  public final NativeAdCardBinding item;

  @NonNull
  public final ConstraintLayout toolbar;

  @NonNull
  public final TextView optionsTitle;

  @NonNull
  public final TextView emptyText;

  @NonNull
  public final TextView toolbarTitle;

  /**
   * Private: instances come only from bind, after each argument was checked for null.
   */
  private SelectionListBinding(@NonNull LinearLayout rootView, @NonNull CheckBox primaryCheck,
      @NonNull CheckBox secondaryCheck, @NonNull AppCompatImageView toolbarIcon,
      @NonNull ImageView actionImage, @NonNull LinearLayout optionsLayout,
      @NonNull RelativeLayout headerLayout, @NonNull RelativeLayout contentLayout,
      @NonNull RecyclerView recyclerView, @NonNull NativeAdCardBinding item,
      @NonNull ConstraintLayout toolbar, @NonNull TextView optionsTitle, @NonNull TextView emptyText,
      @NonNull TextView toolbarTitle) {
    this.rootView = rootView;
    this.primaryCheck = primaryCheck;
    this.secondaryCheck = secondaryCheck;
    this.toolbarIcon = toolbarIcon;
    this.actionImage = actionImage;
    this.optionsLayout = optionsLayout;
    this.headerLayout = headerLayout;
    this.contentLayout = contentLayout;
    this.recyclerView = recyclerView;
    this.item = item;
    this.toolbar = toolbar;
    this.optionsTitle = optionsTitle;
    this.emptyText = emptyText;
    this.toolbarTitle = toolbarTitle;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SelectionListBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent and without attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SelectionListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches. With attachToParent true, addView does it afterwards and needs
    // parent to be non-null.
    View root = inflater.inflate(LayoutIds.selection_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SelectionListBinding bind(@NonNull View rootView) {
    // Assigned before each lookup so the failure path can name the id that was not found.
    int id;
    missingId: {
      id = ResourceIds.primary_check;
      // The cast requires the layout to use a CheckBox for this id. Any other widget class throws
      // ClassCastException here.
      CheckBox primaryCheck = (CheckBox) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (primaryCheck == null) {
        break missingId;
      }

      id = ResourceIds.secondary_check;
      CheckBox secondaryCheck = (CheckBox) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (secondaryCheck == null) {
        break missingId;
      }

      // toolbar_icon, toolbar and toolbar_title are the same ids that AnimatedLoaderBinding
      // resolves, with the same field types.
      id = ResourceIds.toolbar_icon;
      AppCompatImageView toolbarIcon = (AppCompatImageView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (toolbarIcon == null) {
        break missingId;
      }

      id = ResourceIds.action_image;
      ImageView actionImage = (ImageView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (actionImage == null) {
        break missingId;
      }

      id = ResourceIds.options_layout;
      LinearLayout optionsLayout = (LinearLayout) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (optionsLayout == null) {
        break missingId;
      }

      id = ResourceIds.header_layout;
      RelativeLayout headerLayout = (RelativeLayout) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (headerLayout == null) {
        break missingId;
      }

      id = ResourceIds.content_layout;
      RelativeLayout contentLayout = (RelativeLayout) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = ResourceIds.recycler_view;
      RecyclerView recyclerView = (RecyclerView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = ResourceIds.item;
      // Fetched untyped and handed to NativeAdCardBinding.bind. An exception raised there
      // propagates out of this method.
      View item = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (item == null) {
        break missingId;
      }
      NativeAdCardBinding itemBinding = NativeAdCardBinding.bind(item);

      id = ResourceIds.toolbar;
      ConstraintLayout toolbar = (ConstraintLayout) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = ResourceIds.options_title;
      TextView optionsTitle = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (optionsTitle == null) {
        break missingId;
      }

      id = ResourceIds.empty_text;
      TextView emptyText = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (emptyText == null) {
        break missingId;
      }

      id = ResourceIds.toolbar_title;
      TextView toolbarTitle = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (toolbarTitle == null) {
        break missingId;
      }

      // The root cast runs only after all thirteen children have resolved.
      return new SelectionListBinding((LinearLayout) rootView, primaryCheck, secondaryCheck, toolbarIcon, actionImage, optionsLayout, headerLayout, contentLayout, recyclerView, itemBinding, toolbar, optionsTitle, emptyText, toolbarTitle);
    }
    // Example: the check boxes, toolbar_icon and action_image are found, but options_layout is
    // absent. Here id equals ResourceIds.options_layout, and the eight later lookups, including
    // item, are skipped.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
