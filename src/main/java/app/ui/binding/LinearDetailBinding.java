package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;

import app.ids.LayoutIds;
import app.ids.ResourceIds;
import androidx.viewbinding.ViewBindings;

/**
 * View binding for the `linearDetail` layout.
 */
public final class LinearDetailBinding {
    /** The root view of this layout. */
    private final LinearLayout rootView;

    /** ImageView identified by id `detailImage`. */
    public final AppCompatImageView imageView;

    /** LinearLayout identified by id `detailContent`. */
    public final LinearLayout contentLayout;

    /** RelativeLayout identified by id `detailLeft`. */
    public final RelativeLayout leftLayout;

    /** RelativeLayout identified by id `detailRight`. */
    public final RelativeLayout rightLayout;

    /** Binding of the included view with id `summaryBar`. */
    public final ShimmerContainerBinding includedBar;

    /** ConstraintLayout identified by id `toolbar`. */
    public final ConstraintLayout mainLayout;

    /** TextView identified by id `detailTitle`. */
    public final TextView titleText;

    /** TextView identified by id `detailSubtitle`. */
    public final TextView subtitleText;

    /** TextView identified by id `detailValue`. */
    public final TextView valueText;

    /**
     * Constructs a new binding instance.
     *
     * @param rootView       the root LinearLayout view
     * @param imageView      {@link AppCompatImageView} for id `detailImage`
     * @param contentLayout  {@link LinearLayout} for id `detailContent`
     * @param leftLayout     {@link RelativeLayout} for id `detailLeft`
     * @param rightLayout    {@link RelativeLayout} for id `detailRight`
     * @param includedBar    included {@link ShimmerContainerBinding} for id `summaryBar`
     * @param mainLayout     {@link ConstraintLayout} for id `toolbar`
     * @param titleText      {@link TextView} for id `detailTitle`
     * @param subtitleText   {@link TextView} for id `detailSubtitle`
     * @param valueText      {@link TextView} for id `detailValue`
     */
    private LinearDetailBinding(
            LinearLayout rootView,
            AppCompatImageView imageView,
            LinearLayout contentLayout,
            RelativeLayout leftLayout,
            RelativeLayout rightLayout,
            ShimmerContainerBinding includedBar,
            ConstraintLayout mainLayout,
            TextView titleText,
            TextView subtitleText,
            TextView valueText
    ) {
        this.rootView = rootView;
        this.imageView = imageView;
        this.contentLayout = contentLayout;
        this.leftLayout = leftLayout;
        this.rightLayout = rightLayout;
        this.includedBar = includedBar;
        this.mainLayout = mainLayout;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.valueText = valueText;
    }

    /**
     * Binds the given root view into a {@link LinearDetailBinding}.
     *
     * @param rootView the inflated root view
     * @return a fully initialised {@link LinearDetailBinding} instance
     * @throws NullPointerException if any required child view is missing
     */
    @NonNull
    public static LinearDetailBinding bind(@NonNull View rootView) {
        // Must be assigned before each lookup, because every failure branch reports whatever id it
        // holds.
        int id;
        // Only filled on a failure path, just before the throw.
        String missingViewName;

        // imageView: id `detailImage` mapped to AppCompatImageView
        id = ResourceIds.detailImage;
        // The cast comes before the null check, so a view of the wrong class under this id throws
        // ClassCastException, not the message below.
        AppCompatImageView imageView = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
        if (imageView == null) {
            missingViewName = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: " + missingViewName);
        }

        // contentLayout: id `detailContent`
        id = ResourceIds.detailContent;
        LinearLayout contentLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
        if (contentLayout == null) {
            missingViewName = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: " + missingViewName);
        }

        // leftLayout: id `detailLeft`
        id = ResourceIds.detailLeft;
        RelativeLayout leftLayout = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
        if (leftLayout == null) {
            missingViewName = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: " + missingViewName);
        }

        // rightLayout: id `detailRight`
        id = ResourceIds.detailRight;
        RelativeLayout rightLayout = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
        if (rightLayout == null) {
            missingViewName = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: " + missingViewName);
        }

        // included summary bar: id `summaryBar`
        id = ResourceIds.summaryBar;
        // Kept as a plain View because it goes to ShimmerContainerBinding.bind. Only its presence is
        // checked here, and the include's contents are left to that binding.
        View included1 = ViewBindings.findChildViewById(rootView, id);
        if (included1 == null) {
            missingViewName = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: " + missingViewName);
        }
        ShimmerContainerBinding includedBar = ShimmerContainerBinding.bind(included1);

        // mainLayout: id `toolbar`
        id = ResourceIds.toolbar;
        // The `toolbar` id must resolve to a ConstraintLayout in this layout. CropActivityBinding
        // casts the same id to Toolbar, so the type follows each layout's own declaration.
        ConstraintLayout mainLayout = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
        if (mainLayout == null) {
            missingViewName = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: " + missingViewName);
        }

        // titleText: id `detailTitle`
        id = ResourceIds.detailTitle;
        TextView titleText = (TextView) ViewBindings.findChildViewById(rootView, id);
        if (titleText == null) {
            missingViewName = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: " + missingViewName);
        }

        // subtitleText: id `detailSubtitle`
        id = ResourceIds.detailSubtitle;
        TextView subtitleText = (TextView) ViewBindings.findChildViewById(rootView, id);
        if (subtitleText == null) {
            missingViewName = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: " + missingViewName);
        }

        // valueText: id `detailValue`
        id = ResourceIds.detailValue;
        TextView valueText = (TextView) ViewBindings.findChildViewById(rootView, id);
        if (valueText == null) {
            missingViewName = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: " + missingViewName);
        }

        // The root is cast last, so a root that is not a LinearLayout fails with
        // ClassCastException only after all nine children and the include were found.
        return new LinearDetailBinding(
                (LinearLayout) rootView,
                imageView,
                contentLayout,
                leftLayout,
                rightLayout,
                includedBar,
                mainLayout,
                titleText,
                subtitleText,
                valueText
        );
    }

    /**
     * Inflates the `linearDetail` layout from the given inflater with no parent.
     *
     * @param inflater the layout inflater used to inflate the view
     * @return a new {@link LinearDetailBinding} instance
     */
    @NonNull
    public static LinearDetailBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the root gets no LayoutParams from a container until it is added
        // somewhere.
        return inflate(inflater, null, false);
    }

    /**
     * Inflates the `linearDetail` layout from the given inflater and optionally attaches it to the given parent.
     *
     * @param inflater the layout inflater used to inflate the view
     * @param parent   an optional parent ViewGroup to attach to
     * @param attach   whether to attach the inflated view to the parent
     * @return a new {@link LinearDetailBinding} instance
     */
    @NonNull
    public static LinearDetailBinding inflate(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attach
    ) {
        // The view is inflated with attachToRoot false so the result is this layout's root. The
        // parent only supplies LayoutParams, and attaching happens separately below.
        View root = inflater.inflate(LayoutIds.linearDetail, parent, false);
        // A true attach with a null parent, which the annotation allows, throws
        // NullPointerException here.
        if (attach) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Returns the root view of this binding.
     *
     * @return the root {@link LinearLayout}
     */
    @NonNull
    public LinearLayout getRootView() {
        return rootView;
    }
}
