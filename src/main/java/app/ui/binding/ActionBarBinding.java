/*
 * Gives typed, direct access to the views of the action bar layout, so callers do not need to look
 * them up by id again. The inflate methods build the view tree from the layout resource and always
 * pass it to bind. bind looks up each required child by id and throws a NullPointerException
 * naming the missing id. The root is cast to RelativeLayout and is stored both as the root and as
 * the content field.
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

public final class ActionBarBinding {
  private final RelativeLayout rootView;

  public final RelativeLayout content;

  public final TextView title;

  public final AppCompatTextView subtitle;

  public final AppCompatButton positiveButton;

  public final AppCompatButton negativeButton;

  private ActionBarBinding(RelativeLayout rootView, RelativeLayout content, TextView title,
      AppCompatTextView subtitle, AppCompatButton positiveButton, AppCompatButton negativeButton) {
    this.rootView = rootView;
    this.content = content;
    this.title = title;
    this.subtitle = subtitle;
    this.positiveButton = positiveButton;
    this.negativeButton = negativeButton;
  }

  /**
   * Returns the same object that bind cast from its argument.
   */
  public RelativeLayout getRoot() {
    return rootView;
  }

  public static ActionBarBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ActionBarBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Inflation never attaches here; attaching is done by hand below. With attachToParent true and
    // a null parent, the addView call throws a NullPointerException.
    View root = inflater.inflate(app.ids.LayoutIds.action_bar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ActionBarBinding bind(View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    // Lookups run in a fixed order: label, action_subtitle, positive_button, negative_button. For
    // example, if label is found but action_subtitle is not, id still holds action_subtitle when
    // the break jumps past the return.
    missingId: {
      // The cast runs before any lookup, so a root of any other type fails with ClassCastException
      // rather than the missing-view error.
      RelativeLayout content = (RelativeLayout) rootView;
      id = app.ids.ResourceIds.label;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = app.ids.ResourceIds.action_subtitle;
      AppCompatTextView subtitle = ViewBindings.findChildViewById(rootView, id);
      if (subtitle == null) {
        break missingId;
      }

      id = app.ids.ResourceIds.positive_button;
      AppCompatButton positiveButton = ViewBindings.findChildViewById(rootView, id);
      if (positiveButton == null) {
        break missingId;
      }

      id = app.ids.ResourceIds.negative_button;
      AppCompatButton negativeButton = ViewBindings.findChildViewById(rootView, id);
      if (negativeButton == null) {
        break missingId;
      }

      return new ActionBarBinding((RelativeLayout) rootView, content, title, subtitle,
          positiveButton, negativeButton);
    }
    // getResourceName turns the numeric id into its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
