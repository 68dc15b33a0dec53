/*
 * Binds the list item layout to typed fields. inflate and inflateInto both inflate
 * LayoutIds.listItem; inflate passes no parent. bind checks nine children in a fixed order and
 * throws naming the first one missing. One lookup finds an included layout, whose view is passed
 * to ShimmerPlaceholderBinding.bind and kept as includedShimmer. getRoot returns the row's root
 * view as a LinearLayout.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;

import app.ids.LayoutIds;
import app.ids.ResourceIds;
import androidx.viewbinding.ViewBindings;

public final class ListItemBinding {
    private final LinearLayout root;
    /**
     * Filled from the view with id ResourceIds.imageIcon.
     */
    public final AppCompatImageView imageCheck;
    public final AppCompatImageView imageView;
    public final LinearLayout innerLayout;
    /**
     * Filled from the view with id ResourceIds.relativeContainer.
     */
    public final RelativeLayout innerLayout2;
    public final ShimmerPlaceholderBinding includedShimmer;
    /**
     * Filled from ResourceIds.toolbar, cast to ConstraintLayout here. ImagePickerBinding casts its
     * view with that id to ImagePickerToolbar, so each layout must use the type its binding
     * expects.
     */
    public final ConstraintLayout outerContainer;
    public final TextView textTitle;
    public final TextView textDesc;
    public final TextView textType;

    /**
     * Private, so instances come only from bind, once all nine lookups returned non-null.
     */
    private ListItemBinding(LinearLayout root, AppCompatImageView imageCheck,
            AppCompatImageView imageView, LinearLayout innerLayout,
            RelativeLayout innerLayout2, ShimmerPlaceholderBinding includedShimmer,
            ConstraintLayout outerContainer, TextView textTitle, TextView textDesc,
            TextView textType) {
        this.root = root;
        this.imageCheck = imageCheck;
        this.imageView = imageView;
        this.innerLayout = innerLayout;
        this.innerLayout2 = innerLayout2;
        this.includedShimmer = includedShimmer;
        this.outerContainer = outerContainer;
        this.textTitle = textTitle;
        this.textDesc = textDesc;
        this.textType = textType;
    }

    public static ListItemBinding bind(View view) {
        // id holds the current lookup's id and is left as is when a lookup returns null. The
        // message below therefore names the first missing view; for example, with no description
        // text, id stays ResourceIds.textDesc.
        int id = ResourceIds.imageIcon;
        AppCompatImageView imageCheck = (AppCompatImageView) ViewBindings.findChildViewById(view, id);
        if (imageCheck != null) {
            id = ResourceIds.imageView;
            AppCompatImageView imageView = (AppCompatImageView) ViewBindings.findChildViewById(view, id);
            if (imageView != null) {
                id = ResourceIds.innerLayout;
                LinearLayout innerLayout = (LinearLayout) ViewBindings.findChildViewById(view, id);
                if (innerLayout != null) {
                    id = ResourceIds.relativeContainer;
                    RelativeLayout innerLayout2 = (RelativeLayout) ViewBindings.findChildViewById(view, id);
                    if (innerLayout2 != null) {
                        id = ResourceIds.shimmerInclude;
                        // Fetched as a plain View; the nested binding's bind gets it uncast.
                        View shimmerView = ViewBindings.findChildViewById(view, id);
                        if (shimmerView != null) {
                            // This call sits between lookups, so anything it throws leaves bind
                            // before the toolbar id is checked.
                            ShimmerPlaceholderBinding includedShimmer = ShimmerPlaceholderBinding.bind(shimmerView);
                            id = ResourceIds.toolbar;
                            ConstraintLayout outerContainer = (ConstraintLayout) ViewBindings.findChildViewById(view, id);
                            if (outerContainer != null) {
                                id = ResourceIds.textTitle;
                                TextView textTitle = (TextView) ViewBindings.findChildViewById(view, id);
                                if (textTitle != null) {
                                    id = ResourceIds.textDesc;
                                    TextView textDesc = (TextView) ViewBindings.findChildViewById(view, id);
                                    if (textDesc != null) {
                                        id = ResourceIds.textType;
                                        TextView textType = (TextView) ViewBindings.findChildViewById(view, id);
                                        if (textType != null) {
                                            // The passed view becomes the root here, cast to
                                            // LinearLayout, only after every child was found.
                                            return new ListItemBinding((LinearLayout) view, imageCheck, imageView, innerLayout, innerLayout2, includedShimmer, outerContainer, textTitle, textDesc, textType);
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only from a null lookup result; the held id's resource name goes into the
        // NullPointerException message.
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    /**
     * Inflates with no parent and no attach, so the row root gets no layout params derived from a
     * parent.
     */
    public static ListItemBinding inflate(LayoutInflater inflater) {
        return inflateInto(inflater, null, false);
    }

    public static ListItemBinding inflateInto(LayoutInflater inflater,
            ViewGroup container, boolean attachToRoot) {
        // Inflates without attaching even when asked, so a non-null container only supplies layout
        // params and the new root, not the container, is returned; attaching happens below.
        View view = inflater.inflate(LayoutIds.listItem, container, false);
        // A true attachToRoot needs a non-null container, as addView is called on it.
        if (attachToRoot) {
            container.addView(view);
        }

        // Binding follows any attach, so a row missing a child throws after it was added to the
        // container.
        return bind(view);
    }

    public LinearLayout getRoot() {
        return root;
    }
}
