/*
 * Binds a layout with one required TextView, found by text_only_text beneath a ConstraintLayout
 * root. bind throws a NullPointerException naming that id when the view is absent.
 */
package app.ui.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import app.ids.ResourceIds;

public final class TextOnlyBinding {

    @NonNull
    private final ConstraintLayout rootLayout;

    @NonNull
    public final TextView textView;

    private TextOnlyBinding(@NonNull ConstraintLayout rootLayout, @NonNull TextView textView) {
        this.rootLayout = rootLayout;
        this.textView = textView;
    }

    @NonNull
    public static TextOnlyBinding bind(@NonNull View rootView) {
        int id = ResourceIds.text_only_text;
        TextView textView = (TextView) ViewBindings.findChildViewById(rootView, id);
        if (textView != null) {
            // The root is cast only after the text view is found, so a root of the wrong type
            // throws ClassCastException at this point.
            return new TextOnlyBinding((ConstraintLayout) rootView, textView);
        }
        throw new NullPointerException(
                "Missing required view with ID: "
                        + rootView.getResources().getResourceName(id));
    }
}
