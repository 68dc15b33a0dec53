package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.ids.LayoutIds;
import app.ids.ResourceIds;

/**
 * View binding for layout {@link LayoutIds#premiumItem}: one feature card of the premium carousel.
 */
public final class PremiumItemBinding {

    private final LinearLayout rootView;

    public final TextView name;
    public final ImageView logo;

    private PremiumItemBinding(LinearLayout rootView, TextView name, ImageView logo) {
        this.rootView = rootView;
        this.name = name;
        this.logo = logo;
    }

    public LinearLayout getRoot() {
        return rootView;
    }

    public static PremiumItemBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View view = inflater.inflate(LayoutIds.premiumItem, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    public static PremiumItemBinding bind(View rootView) {
        int id;
        TextView name = rootView.findViewById((id = ResourceIds.name));
        if (name == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
        ImageView logo = rootView.findViewById((id = ResourceIds.logo));
        if (logo == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
        return new PremiumItemBinding((LinearLayout) rootView, name, logo);
    }
}
