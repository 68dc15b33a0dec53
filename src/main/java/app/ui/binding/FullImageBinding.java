package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.viewbinding.ViewBindings;

import app.ids.LayoutIds;
import app.ids.ResourceIds;

/**
 * Holds the views of LayoutIds.fullImage that FullImageActivity reads through the binding: the
 * native ad container and its shimmer placeholder. The other views it finds by id.
 */
public final class FullImageBinding {
    private final RelativeLayout rootView;
    public final LinearLayout adContainer;
    public final ShimmerPlaceholderBinding includedAd;

    private FullImageBinding(RelativeLayout rootView, LinearLayout adContainer, ShimmerPlaceholderBinding includedAd) {
        this.rootView = rootView;
        this.adContainer = adContainer;
        this.includedAd = includedAd;
    }

    public RelativeLayout getRoot() {
        return rootView;
    }

    public static FullImageBinding inflate(LayoutInflater inflater) {
        return bind(inflater.inflate(LayoutIds.fullImage, null, false));
    }

    public static FullImageBinding bind(View rootView) {
        int id = ResourceIds.fullImageAdContainer;
        LinearLayout adContainer = ViewBindings.findChildViewById(rootView, id);
        if (adContainer != null) {
            id = ResourceIds.fullImageAdInclude;
            View include = ViewBindings.findChildViewById(rootView, id);
            if (include != null) {
                return new FullImageBinding((RelativeLayout) rootView, adContainer, ShimmerPlaceholderBinding.bind(include));
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
