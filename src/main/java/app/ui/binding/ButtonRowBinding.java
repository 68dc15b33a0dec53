/*
 * Binds the views of a button row layout to typed fields. inflate builds the tree from the
 * button_row layout and hands it to bind. bind checks five required children and throws a
 * NullPointerException naming the first missing id. The root RelativeLayout serves as both root
 * and content.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;

import androidx.viewbinding.ViewBindings;

public final class ButtonRowBinding {
  private final RelativeLayout rootView;

  public final RelativeLayout content;

  public final TextView title;

  public final AppCompatTextView subtitle;

  public final AppCompatButton button;

  public final TextView label;

  public final TextView caption;

  /**
   * The parameter order differs from the field order, with button second, so callers of this
   * constructor must match this signature rather than the field layout.
   */
  private ButtonRowBinding(RelativeLayout rootView, AppCompatButton button, RelativeLayout content,
      TextView title, AppCompatTextView subtitle, TextView label, TextView caption) {
    this.rootView = rootView;
    this.button = button;
    this.content = content;
    this.title = title;
    this.subtitle = subtitle;
    this.label = label;
    this.caption = caption;
  }

  public RelativeLayout getRoot() {
    return rootView;
  }

  public static ButtonRowBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ButtonRowBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Always inflates unattached and adds the view afterwards only on request; a null parent with
    // attachToParent true throws a NullPointerException.
    View root = inflater.inflate(app.ids.LayoutIds.button_row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ButtonRowBinding bind(View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      // The button is checked before the root is cast. So a root that lacks the button reports the
      // missing id even when it is not a RelativeLayout.
      id = app.ids.ResourceIds.button;
      AppCompatButton button = ViewBindings.findChildViewById(rootView, id);
      if (button == null) {
        break missingId;
      }

      // A root that is not a RelativeLayout fails here with ClassCastException, after the button
      // lookup has succeeded.
      RelativeLayout content = (RelativeLayout) rootView;
      id = app.ids.ResourceIds.row_title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = app.ids.ResourceIds.row_subtitle;
      AppCompatTextView subtitle = ViewBindings.findChildViewById(rootView, id);
      if (subtitle == null) {
        break missingId;
      }

      id = app.ids.ResourceIds.label;
      TextView label = ViewBindings.findChildViewById(rootView, id);
      if (label == null) {
        break missingId;
      }

      id = app.ids.ResourceIds.caption;
      TextView caption = ViewBindings.findChildViewById(rootView, id);
      if (caption == null) {
        break missingId;
      }

      return new ButtonRowBinding((RelativeLayout) rootView, button, content, title, subtitle,
          label, caption);
    }
    // id holds the last id tried, for example caption when all four earlier views were found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
