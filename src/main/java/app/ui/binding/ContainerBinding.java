/*
 * Binds a RelativeLayout root that holds a content LinearLayout and a header view whose own
 * children are bound through ShimmerContainerBinding. inflate builds LayoutIds.container and hands
 * it to bind, which throws a NullPointerException naming contentLayout or shimmerContainer,
 * whichever is missing first.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import app.ids.LayoutIds;
import app.ids.ResourceIds;

public final class ContainerBinding {
    private final RelativeLayout root;
    public final LinearLayout layout;
    public final ShimmerContainerBinding header;
    public final RelativeLayout container;

    private ContainerBinding(RelativeLayout root, LinearLayout layout, ShimmerContainerBinding header, RelativeLayout container) {
        this.root = root;
        this.layout = layout;
        this.header = header;
        this.container = container;
    }

    public RelativeLayout getRoot() {
        return root;
    }

    public static ContainerBinding bind(View view) {
        int id = ResourceIds.contentLayout;
        LinearLayout layout = (LinearLayout) androidx.viewbinding.ViewBindings.findChildViewById(view, id);
        if (layout != null) {
            id = ResourceIds.shimmerContainer;
            // Found as a plain View with no cast, because it is passed on to
            // ShimmerContainerBinding.bind and only that result is stored.
            View header = androidx.viewbinding.ViewBindings.findChildViewById(view, id);
            if (header != null) {
                ShimmerContainerBinding headerBinding = ShimmerContainerBinding.bind(header);
                // container is the root itself, not a lookup, so container and getRoot() return
                // the same object.
                RelativeLayout container = (RelativeLayout) view;
                return new ContainerBinding((RelativeLayout) view, layout, headerBinding, container);
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    public static ContainerBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(LayoutIds.container, parent, false);
        // A true flag needs a non-null parent, since addView is called on it directly.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
