package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import app.ids.LayoutIds;
import app.ids.ResourceIds;
import app.ui.binding.ShimmerPlaceholderBinding;

/** Binding for the fast compressor screen (layout fast_compressor), with the views FastCompressorActivity uses. */
public final class FastCompressorBinding {
    private final View rootView;
    public final RecyclerView recyclerView;
    public final ImageView highToggle;
    public final View lockIcon;
    public final View removeAdsButton;
    public final ShimmerPlaceholderBinding adSection;
    public final LinearLayout adContainer;
    public final View premiumNotice;

    private FastCompressorBinding(View rootView, View[] views) {
        this.rootView = rootView;
        this.recyclerView = (RecyclerView) views[0];
        this.highToggle = (ImageView) views[1];
        this.lockIcon = views[2];
        this.removeAdsButton = views[3];
        this.adSection = ShimmerPlaceholderBinding.bind(views[4]);
        this.adContainer = (LinearLayout) views[5];
        this.premiumNotice = views[6];
    }

    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static FastCompressorBinding inflate(@NonNull LayoutInflater inflater) {
        View root = inflater.inflate(LayoutIds.fast_compressor, null, false);
        int[] ids = {ResourceIds.recyclerView, ResourceIds.highToggle, ResourceIds.lockIcon, ResourceIds.removeAdsButton,
                ResourceIds.adSection, ResourceIds.adContainer, ResourceIds.premiumNotice};
        View[] views = new View[ids.length];
        for (int i = 0; i < ids.length; i++) {
            views[i] = ViewBindings.findChildViewById(root, ids[i]);
            if (views[i] == null) {
                throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(ids[i])));
            }
        }
        return new FastCompressorBinding(root, views);
    }
}
