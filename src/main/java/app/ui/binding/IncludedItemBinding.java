package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;
import androidx.viewbinding.ViewBindings;
import app.ids.ResourceIds;

/**
 * One digit of the special-offer countdown (layout offer_digit, included six times).
 */
public final class IncludedItemBinding {

    private final FrameLayout rootView;

    public final TextView digitText;

    private IncludedItemBinding(FrameLayout rootView, TextView digitText) {
        this.rootView = rootView;
        this.digitText = digitText;
    }

    public FrameLayout getRoot() {
        return rootView;
    }

    /** Binds a fully-inflated view tree; a missing child throws NPE naming its id. */
    public static IncludedItemBinding bind(View rootView) {
        TextView digitText = ViewBindings.findChildViewById(rootView, ResourceIds.digitText);
        if (digitText == null) {
            throw missing(rootView, ResourceIds.digitText);
        }
        return new IncludedItemBinding((FrameLayout) rootView, digitText);
    }

    private static NullPointerException missing(View rootView, int id) {
        return new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
    }
}
