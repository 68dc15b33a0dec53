/*
 * Holds typed references to the views of the animated_loader layout so callers can reach them
 * without repeated lookups. inflate builds the view tree from LayoutIds.animated_loader and hands
 * its root to bind. bind looks up eight required children by id, wraps the shimmer child in its
 * own ShimmerRowBinding, and passes everything to the private constructor. Fields are final and
 * set once. bind either returns a fully populated binding or throws, naming the first id it could
 * not find.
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
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.airbnb.lottie.LottieAnimationView;

import app.ids.LayoutIds;
import app.ids.ResourceIds;

public final class AnimatedLoaderBinding {
  /**
   * Root of the inflated tree, returned by getRoot. bind casts the view it was given to
   * LinearLayout, so a root of another type fails at that final cast with ClassCastException.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * A nested binding rather than a raw view, so the shimmer row's own children are reachable
   * through it.
   */
  @NonNull
  public final ShimmerRowBinding shimmerLoader;

  @NonNull
  public final LottieAnimationView progress;

  @NonNull
  public final AppCompatImageView toolbarIcon;

  @NonNull
  public final LinearLayout loaderLayout;

  @NonNull
  public final RelativeLayout loaderContainer;

  @NonNull
  public final LinearLayout messageLayout;

  @NonNull
  public final ConstraintLayout toolbar;

  @NonNull
  public final TextView toolbarTitle;

  /**
   * Private, so the only way to get an instance is through bind, which has already checked every
   * argument for null.
   */
  private AnimatedLoaderBinding(@NonNull LinearLayout rootView,
      @NonNull ShimmerRowBinding shimmerLoader, @NonNull LottieAnimationView progress,
      @NonNull AppCompatImageView toolbarIcon, @NonNull LinearLayout loaderLayout,
      @NonNull RelativeLayout loaderContainer, @NonNull LinearLayout messageLayout,
      @NonNull ConstraintLayout toolbar, @NonNull TextView toolbarTitle) {
    this.rootView = rootView;
    this.shimmerLoader = shimmerLoader;
    this.progress = progress;
    this.toolbarIcon = toolbarIcon;
    this.loaderLayout = loaderLayout;
    this.loaderContainer = loaderContainer;
    this.messageLayout = messageLayout;
    this.toolbar = toolbar;
    this.toolbarTitle = toolbarTitle;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AnimatedLoaderBinding inflate(@NonNull LayoutInflater inflater) {
    // Form with no parent: the view takes no layout params from a container and is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AnimatedLoaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, even when attaching, so the inflated root is returned
    // rather than the parent. parent, when given, still supplies layout params. With
    // attachToParent true, parent must be non-null, because addView is called on it.
    View root = inflater.inflate(LayoutIds.animated_loader, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AnimatedLoaderBinding bind(@NonNull View rootView) {
    // Declared outside the labeled block so that, after a break, it still holds the id whose
    // lookup failed.
    int id;
    missingId: {
      id = ResourceIds.shimmer_loader;
      // Found as a plain View and then wrapped. Any exception thrown inside ShimmerRowBinding.bind
      // propagates out of this method.
      View shimmerLoader = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (shimmerLoader == null) {
        break missingId;
      }
      ShimmerRowBinding shimmerLoaderBinding = ShimmerRowBinding.bind(shimmerLoader);

      id = ResourceIds.progress;
      // The cast assumes the layout declares this id on a LottieAnimationView. A different widget
      // class throws ClassCastException, not the missing-view error below.
      LottieAnimationView progress = (LottieAnimationView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      id = ResourceIds.toolbar_icon;
      AppCompatImageView toolbarIcon = (AppCompatImageView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (toolbarIcon == null) {
        break missingId;
      }

      id = ResourceIds.loader_layout;
      LinearLayout loaderLayout = (LinearLayout) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (loaderLayout == null) {
        break missingId;
      }

      id = ResourceIds.loader_container;
      RelativeLayout loaderContainer = (RelativeLayout) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (loaderContainer == null) {
        break missingId;
      }

      id = ResourceIds.message_layout;
      LinearLayout messageLayout = (LinearLayout) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (messageLayout == null) {
        break missingId;
      }

      id = ResourceIds.toolbar;
      ConstraintLayout toolbar = (ConstraintLayout) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = ResourceIds.toolbar_title;
      TextView toolbarTitle = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (toolbarTitle == null) {
        break missingId;
      }

      return new AnimatedLoaderBinding((LinearLayout) rootView, shimmerLoaderBinding, progress, toolbarIcon, loaderLayout, loaderContainer, messageLayout, toolbar, toolbarTitle);
    }
    // Reached only through a break. Example: if shimmer_loader and progress are found but
    // toolbar_icon is not, id still equals ResourceIds.toolbar_icon. The message then names that
    // resource, and the five later ids are never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
