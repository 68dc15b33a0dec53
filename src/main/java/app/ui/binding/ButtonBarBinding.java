/*
 * Wraps an already inflated button bar layout in an object with typed references. bind looks up
 * three image buttons and two labels under the given view in a fixed order. It stops at the first
 * lookup that returns null and throws with that view's resource name. Callers supply the view
 * themselves, since the class takes no inflater.
 */
package app.ui.binding;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;

import app.ids.ResourceIds;
import androidx.viewbinding.ViewBindings;

public final class ButtonBarBinding {
    /**
     * Holds the same view object that bind received, cast to ConstraintLayout.
     */
    private final ConstraintLayout root;
    public final AppCompatImageView boldFormatButton;
    public final AppCompatImageView italicFormatButton;
    public final AppCompatImageView underlineFormatButton;
    public final TextView label1;
    public final TextView label2;

    /**
     * Private, so instances come only from bind, which reaches this only after every lookup
     * returned non-null; each field is therefore non-null.
     */
    private ButtonBarBinding(ConstraintLayout root, AppCompatImageView boldFormatButton, AppCompatImageView italicFormatButton, AppCompatImageView underlineFormatButton, TextView label1, TextView label2) {
        this.root = root;
        this.boldFormatButton = boldFormatButton;
        this.italicFormatButton = italicFormatButton;
        this.underlineFormatButton = underlineFormatButton;
        this.label1 = label1;
        this.label2 = label2;
    }

    public static ButtonBarBinding bind(View view) {
        // Holds the id of the lookup in progress. When a lookup returns null, control falls out of
        // the nesting with id still set to that view's id, so the message below names the first
        // missing view. For example, with no italic button, id stays ResourceIds.italicButton.
        int id;
        id = ResourceIds.boldButton;
        AppCompatImageView boldFormatButton = (AppCompatImageView) ViewBindings.findChildViewById(view, id);
        if (boldFormatButton != null) {
            id = ResourceIds.italicButton;
            AppCompatImageView italicFormatButton = (AppCompatImageView) ViewBindings.findChildViewById(view, id);
            if (italicFormatButton != null) {
                id = ResourceIds.underlineButton;
                AppCompatImageView underlineFormatButton = (AppCompatImageView) ViewBindings.findChildViewById(view, id);
                if (underlineFormatButton != null) {
                    id = ResourceIds.label1;
                    TextView label1 = (TextView) ViewBindings.findChildViewById(view, id);
                    if (label1 != null) {
                        id = ResourceIds.label2;
                        TextView label2 = (TextView) ViewBindings.findChildViewById(view, id);
                        if (label2 != null) {
                            // The root is cast to ConstraintLayout only here, after all five
                            // children were found.
                            return new ButtonBarBinding((ConstraintLayout) view, boldFormatButton, italicFormatButton, underlineFormatButton, label1, label2);
                        }
                    }
                }
            }
        }
        // Reached only when some lookup returned null; the resource entry name of that id becomes
        // part of the NullPointerException message.
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
