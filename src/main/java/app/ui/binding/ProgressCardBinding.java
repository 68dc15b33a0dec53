/*
 * Provides typed references into the progress_card layout. Its root is a ConstraintLayout holding
 * a card with an animated loader, a progress bar, a placeholder block and several text fields.
 * inflate builds the layout and forwards its root to bind. bind resolves thirteen child ids in the
 * declared order, wraps the info child in a ShimmerPlaceholderBinding and constructs the binding.
 * bind never returns a partly filled instance: it either finds every view or throws, naming the
 * first id it missed.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.airbnb.lottie.LottieAnimationView;

import app.ids.LayoutIds;
import app.ids.ResourceIds;

public final class ProgressCardBinding {
  /**
   * The outer ConstraintLayout returned by getRoot. It is distinct from cardLayout, which is found
   * by id inside the tree.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CardView card;

  /**
   * A separate ConstraintLayout located through card_layout, not the root.
   */
  @NonNull
  public final ConstraintLayout cardLayout;

  @NonNull
  public final TextView cardLabel;

  @NonNull
  public final ImageView cardImage;

  @NonNull
  public final LinearLayout detailsLayout;

  /**
   * Both loader views are required: bind fails if either this Lottie view or the ProgressBar below
   * is absent.
   */
  @NonNull
  public final LottieAnimationView animationLoader;

  @NonNull
  public final ProgressBar progressLoader;

  @NonNull
  public final RelativeLayout contentLayout;

  /**
   * A nested placeholder binding built from the info child. CardItemBinding resolves the same id
   * with the same binding class.
   */
  @NonNull
  public final ShimmerPlaceholderBinding info;

  @NonNull
  public final TextView progressTitle;

  @NonNull
  public final TextView progressMessage;

  @NonNull
  public final TextView progressPercent;

  @NonNull
  public final TextView progressStatus;

  /**
   * Private, so callers can only get an instance through bind or inflate, after every lookup has
   * returned a view.
   */
  private ProgressCardBinding(@NonNull ConstraintLayout rootView, @NonNull CardView card,
      @NonNull ConstraintLayout cardLayout, @NonNull TextView cardLabel, @NonNull ImageView cardImage,
      @NonNull LinearLayout detailsLayout, @NonNull LottieAnimationView animationLoader,
      @NonNull ProgressBar progressLoader, @NonNull RelativeLayout contentLayout,
      @NonNull ShimmerPlaceholderBinding info, @NonNull TextView progressTitle,
      @NonNull TextView progressMessage, @NonNull TextView progressPercent,
      @NonNull TextView progressStatus) {
    this.rootView = rootView;
    this.card = card;
    this.cardLayout = cardLayout;
    this.cardLabel = cardLabel;
    this.cardImage = cardImage;
    this.detailsLayout = detailsLayout;
    this.animationLoader = animationLoader;
    this.progressLoader = progressLoader;
    this.contentLayout = contentLayout;
    this.info = info;
    this.progressTitle = progressTitle;
    this.progressMessage = progressMessage;
    this.progressPercent = progressPercent;
    this.progressStatus = progressStatus;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ProgressCardBinding inflate(@NonNull LayoutInflater inflater) {
    // Form with no parent: inflates detached, with no container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ProgressCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is passed as false so the inflater returns this layout's root itself. When
    // attaching is requested, the root is added to parent afterwards, so parent must be non-null
    // in that case.
    View root = inflater.inflate(LayoutIds.progress_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ProgressCardBinding bind(@NonNull View rootView) {
    // Holds the id currently being looked up. After a break, it identifies the one that failed.
    int id;
    missingId: {
      id = ResourceIds.card;
      // The card is looked up first. If the layout lacks it, nothing else is searched.
      CardView card = (CardView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (card == null) {
        break missingId;
      }

      id = ResourceIds.card_layout;
      ConstraintLayout cardLayout = (ConstraintLayout) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (cardLayout == null) {
        break missingId;
      }

      id = ResourceIds.card_label;
      TextView cardLabel = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (cardLabel == null) {
        break missingId;
      }

      id = ResourceIds.card_image;
      ImageView cardImage = (ImageView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (cardImage == null) {
        break missingId;
      }

      id = ResourceIds.details_layout;
      LinearLayout detailsLayout = (LinearLayout) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (detailsLayout == null) {
        break missingId;
      }

      id = ResourceIds.animation_loader;
      LottieAnimationView animationLoader = (LottieAnimationView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (animationLoader == null) {
        break missingId;
      }

      id = ResourceIds.progress_loader;
      ProgressBar progressLoader = (ProgressBar) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (progressLoader == null) {
        break missingId;
      }

      id = ResourceIds.content_layout;
      RelativeLayout contentLayout = (RelativeLayout) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = ResourceIds.info;
      // Obtained as a plain View and typed through ShimmerPlaceholderBinding.bind. An exception
      // thrown there propagates out of this method.
      View info = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (info == null) {
        break missingId;
      }
      ShimmerPlaceholderBinding infoBinding = ShimmerPlaceholderBinding.bind(info);

      id = ResourceIds.progress_title;
      TextView progressTitle = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (progressTitle == null) {
        break missingId;
      }

      id = ResourceIds.progress_message;
      TextView progressMessage = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (progressMessage == null) {
        break missingId;
      }

      id = ResourceIds.progress_percent;
      TextView progressPercent = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (progressPercent == null) {
        break missingId;
      }

      id = ResourceIds.progress_status;
      TextView progressStatus = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (progressStatus == null) {
        break missingId;
      }

      // Casting the root is the last step, after all thirteen lookups.
      return new ProgressCardBinding((ConstraintLayout) rootView, card, cardLayout, cardLabel, cardImage, detailsLayout, animationLoader, progressLoader, contentLayout, infoBinding, progressTitle, progressMessage, progressPercent, progressStatus);
    }
    // Example: card through progress_loader are found, but content_layout is missing. Here id is
    // ResourceIds.content_layout, the message names it, and info and the four progress text views
    // are never searched.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
