package app.ui.binding;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;

import app.ids.ResourceIds;
import androidx.viewbinding.ViewBindings;

/**
 * The title panel included at the top of a screen: a back button and a title.
 */
public final class IncludedPanelBinding {

    private final RelativeLayout rootView;

    public final AppCompatImageView backButton;

    public final TextView titleView;

    private IncludedPanelBinding(@NonNull RelativeLayout rootView, @NonNull AppCompatImageView backButton,
                                 @NonNull TextView titleView) {
        this.rootView = rootView;
        this.backButton = backButton;
        this.titleView = titleView;
    }

    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static IncludedPanelBinding bind(@NonNull View view) {
        int id = ResourceIds.panel_back_button;
        AppCompatImageView backButton = ViewBindings.findChildViewById(view, id);
        if (backButton != null) {
            id = ResourceIds.panel_title_view;
            TextView titleView = ViewBindings.findChildViewById(view, id);
            if (titleView != null) {
                return new IncludedPanelBinding((RelativeLayout) view, backButton, titleView);
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }
}
