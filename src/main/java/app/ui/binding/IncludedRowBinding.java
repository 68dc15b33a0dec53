package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.viewbinding.ViewBindings;
import app.ids.ResourceIds;

/**
 * One plan card of the special-offer screen (layout offer_plan, included three times).
 */
public final class IncludedRowBinding {

    private final FrameLayout rootView;

    public final LinearLayout planContainer;
    public final LinearLayout planLayout;
    public final ImageView radioImage;
    public final TextView planTitle;
    public final TextView priceText;
    public final ProgressBar priceLoader;
    public final TextView originalPriceText;
    public final ProgressBar originalPriceLoader;
    public final View originalPriceLine;
    public final TextView discountText;
    public final TextView saveText;

    private IncludedRowBinding(FrameLayout rootView, LinearLayout planContainer, LinearLayout planLayout, ImageView radioImage, TextView planTitle, TextView priceText, ProgressBar priceLoader, TextView originalPriceText, ProgressBar originalPriceLoader, View originalPriceLine, TextView discountText, TextView saveText) {
        this.rootView = rootView;
        this.planContainer = planContainer;
        this.planLayout = planLayout;
        this.radioImage = radioImage;
        this.planTitle = planTitle;
        this.priceText = priceText;
        this.priceLoader = priceLoader;
        this.originalPriceText = originalPriceText;
        this.originalPriceLoader = originalPriceLoader;
        this.originalPriceLine = originalPriceLine;
        this.discountText = discountText;
        this.saveText = saveText;
    }

    public FrameLayout getRoot() {
        return rootView;
    }

    /** Binds a fully-inflated view tree; a missing child throws NPE naming its id. */
    public static IncludedRowBinding bind(View rootView) {
        LinearLayout planContainer = ViewBindings.findChildViewById(rootView, ResourceIds.planContainer);
        if (planContainer == null) {
            throw missing(rootView, ResourceIds.planContainer);
        }
        LinearLayout planLayout = ViewBindings.findChildViewById(rootView, ResourceIds.planLayout);
        if (planLayout == null) {
            throw missing(rootView, ResourceIds.planLayout);
        }
        ImageView radioImage = ViewBindings.findChildViewById(rootView, ResourceIds.radioImage);
        if (radioImage == null) {
            throw missing(rootView, ResourceIds.radioImage);
        }
        TextView planTitle = ViewBindings.findChildViewById(rootView, ResourceIds.planTitle);
        if (planTitle == null) {
            throw missing(rootView, ResourceIds.planTitle);
        }
        TextView priceText = ViewBindings.findChildViewById(rootView, ResourceIds.priceText);
        if (priceText == null) {
            throw missing(rootView, ResourceIds.priceText);
        }
        ProgressBar priceLoader = ViewBindings.findChildViewById(rootView, ResourceIds.priceLoader);
        if (priceLoader == null) {
            throw missing(rootView, ResourceIds.priceLoader);
        }
        TextView originalPriceText = ViewBindings.findChildViewById(rootView, ResourceIds.originalPriceText);
        if (originalPriceText == null) {
            throw missing(rootView, ResourceIds.originalPriceText);
        }
        ProgressBar originalPriceLoader = ViewBindings.findChildViewById(rootView, ResourceIds.originalPriceLoader);
        if (originalPriceLoader == null) {
            throw missing(rootView, ResourceIds.originalPriceLoader);
        }
        View originalPriceLine = ViewBindings.findChildViewById(rootView, ResourceIds.originalPriceLine);
        if (originalPriceLine == null) {
            throw missing(rootView, ResourceIds.originalPriceLine);
        }
        TextView discountText = ViewBindings.findChildViewById(rootView, ResourceIds.discountText);
        if (discountText == null) {
            throw missing(rootView, ResourceIds.discountText);
        }
        TextView saveText = ViewBindings.findChildViewById(rootView, ResourceIds.saveText);
        if (saveText == null) {
            throw missing(rootView, ResourceIds.saveText);
        }
        return new IncludedRowBinding((FrameLayout) rootView, planContainer, planLayout, radioImage, planTitle, priceText, priceLoader, originalPriceText, originalPriceLoader, originalPriceLine, discountText, saveText);
    }

    private static NullPointerException missing(View rootView, int id) {
        return new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
    }
}
