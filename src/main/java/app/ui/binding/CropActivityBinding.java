package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.yalantis.ucrop.view.UCropView;

import app.ids.LayoutIds;
import app.ids.ResourceIds;
import androidx.viewbinding.ViewBindings;

/**
 * View binding for the `cropActivity` layout.
 */
public final class CropActivityBinding {
    /** The root ConstraintLayout view of the layout. */
    private final ConstraintLayout rootView;

    /** FrameLayout with id `cropFrame`. */
    public final FrameLayout frameLayout;

    /** ImageView with id `cropImage`. */
    public final ImageView imageView;

    /** LinearLayout with id `buttonBar`. */
    public final LinearLayout linearLayout;

    /** ProgressBar with id `progressBar`. */
    public final ProgressBar progressBar;

    /** RelativeLayout with id `relativeContainer`. */
    public final RelativeLayout relativeLayout;

    /** Included AppBarBinding from id `appBar`. */
    public final AppBarBinding appBar;

    /** Toolbar with id `toolbar`. */
    public final Toolbar toolbar;

    /** TextView with id `toolbarTitle`. */
    public final TextView titleText;

    /** UCropView with id `cropView`. */
    public final UCropView cropView;

    /** FrameLayout with id `cropOverlay`. */
    public final FrameLayout overlayFrame;

    /** The root ConstraintLayout, the same view as the root view. */
    public final ConstraintLayout cropContainer;

    /**
     * Constructs a new binding instance.
     *
     * @param rootView       the root ConstraintLayout
     * @param frameLayout    FrameLayout with id `cropFrame`
     * @param imageView      ImageView with id `cropImage`
     * @param linearLayout   LinearLayout with id `buttonBar`
     * @param progressBar    ProgressBar with id `progressBar`
     * @param relativeLayout RelativeLayout with id `relativeContainer`
     * @param appBar         AppBarBinding bound from id `appBar`
     * @param toolbar        Toolbar with id `toolbar`
     * @param titleText      TextView with id `toolbarTitle`
     * @param cropView       UCropView with id `cropView`
     * @param overlayFrame   FrameLayout with id `cropOverlay`
     * @param cropContainer  the root ConstraintLayout
     */
    private CropActivityBinding(
            ConstraintLayout rootView,
            FrameLayout frameLayout,
            ImageView imageView,
            LinearLayout linearLayout,
            ProgressBar progressBar,
            RelativeLayout relativeLayout,
            AppBarBinding appBar,
            Toolbar toolbar,
            TextView titleText,
            UCropView cropView,
            FrameLayout overlayFrame,
            ConstraintLayout cropContainer
    ) {
        this.rootView = rootView;
        this.frameLayout = frameLayout;
        this.imageView = imageView;
        this.linearLayout = linearLayout;
        this.progressBar = progressBar;
        this.relativeLayout = relativeLayout;
        this.appBar = appBar;
        this.toolbar = toolbar;
        this.titleText = titleText;
        this.cropView = cropView;
        this.overlayFrame = overlayFrame;
        this.cropContainer = cropContainer;
    }

    /**
     * Binds the given root view into a CropActivityBinding instance.
     *
     * @param rootView the root view of the `cropActivity` layout
     * @return a fully initialised CropActivityBinding
     * @throws NullPointerException if any required view ID is missing
     */
    public static CropActivityBinding bind(View rootView) {
        // Reused for every lookup so that each failure message names the id that was being
        // resolved.
        int id;

        id = ResourceIds.cropFrame;
        // The cast comes before the null check, so a view of another class under this id throws
        // ClassCastException instead of the message below.
        FrameLayout frameLayout = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
        if (frameLayout == null) {
            throw new NullPointerException("Missing required view with ID: "
                    + rootView.getResources().getResourceName(id));
        }

        id = ResourceIds.cropImage;
        ImageView imageView = (ImageView) ViewBindings.findChildViewById(rootView, id);
        if (imageView == null) {
            throw new NullPointerException("Missing required view with ID: "
                    + rootView.getResources().getResourceName(id));
        }

        id = ResourceIds.buttonBar;
        LinearLayout linearLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
        if (linearLayout == null) {
            throw new NullPointerException("Missing required view with ID: "
                    + rootView.getResources().getResourceName(id));
        }

        id = ResourceIds.progressBar;
        ProgressBar progressBar = (ProgressBar) ViewBindings.findChildViewById(rootView, id);
        if (progressBar == null) {
            throw new NullPointerException("Missing required view with ID: "
                    + rootView.getResources().getResourceName(id));
        }

        id = ResourceIds.relativeContainer;
        RelativeLayout relativeLayout = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
        if (relativeLayout == null) {
            throw new NullPointerException("Missing required view with ID: "
                    + rootView.getResources().getResourceName(id));
        }

        // Included AppBarBinding
        id = ResourceIds.appBar;
        // Kept as a plain View because it is handed to AppBarBinding.bind. Only its presence is
        // checked here.
        View appBarView = ViewBindings.findChildViewById(rootView, id);
        if (appBarView == null) {
            throw new NullPointerException("Missing required view with ID: "
                    + rootView.getResources().getResourceName(id));
        }
        // The include's contents are left to AppBarBinding, and its result is stored as the appBar
        // field.
        AppBarBinding appBar = AppBarBinding.bind(appBarView);

        // The `toolbar` id must resolve to a Toolbar in this layout. LinearDetailBinding casts the
        // same id to ConstraintLayout, so the type follows each layout's own declaration.
        id = ResourceIds.toolbar;
        Toolbar toolbar = (Toolbar) ViewBindings.findChildViewById(rootView, id);
        if (toolbar == null) {
            throw new NullPointerException("Missing required view with ID: "
                    + rootView.getResources().getResourceName(id));
        }

        id = ResourceIds.toolbarTitle;
        TextView titleText = (TextView) ViewBindings.findChildViewById(rootView, id);
        if (titleText == null) {
            throw new NullPointerException("Missing required view with ID: "
                    + rootView.getResources().getResourceName(id));
        }

        id = ResourceIds.cropView;
        UCropView cropView = (UCropView) ViewBindings.findChildViewById(rootView, id);
        if (cropView == null) {
            throw new NullPointerException("Missing required view with ID: "
                    + rootView.getResources().getResourceName(id));
        }

        id = ResourceIds.cropOverlay;
        FrameLayout overlayFrame = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
        if (overlayFrame == null) {
            throw new NullPointerException("Missing required view with ID: "
                    + rootView.getResources().getResourceName(id));
        }

        // No lookup here: cropContainer is the root itself. It is cast here and again below, so
        // rootView and cropContainer hold the same object. A root of another class fails only
        // after every child was found.
        ConstraintLayout cropContainer = (ConstraintLayout) rootView;

        return new CropActivityBinding(
                (ConstraintLayout) rootView,
                frameLayout,
                imageView,
                linearLayout,
                progressBar,
                relativeLayout,
                appBar,
                toolbar,
                titleText,
                cropView,
                overlayFrame,
                cropContainer
        );
    }

    /**
     * Inflates the `cropActivity` layout from the given inflater with no parent.
     *
     * @param inflater the layout inflater
     * @return a new CropActivityBinding instance
     */
    public static CropActivityBinding inflate(LayoutInflater inflater) {
        // With no parent, the root gets no LayoutParams from a container until it is added
        // somewhere.
        return inflate(inflater, null, false);
    }

    /**
     * Inflates the `cropActivity` layout from the given inflater and optionally attaches it to the given parent.
     *
     * @param inflater     the layout inflater
     * @param parent       optional parent ViewGroup
     * @param attachToRoot whether to attach to the parent
     * @return a new CropActivityBinding instance
     */
    public static CropActivityBinding inflate(LayoutInflater inflater,
                                              ViewGroup parent,
                                              boolean attachToRoot) {
        // The view is inflated with attachToRoot false so the result is the layout root, not the
        // parent. The parent only supplies LayoutParams, and attaching is done by hand below.
        View rootView = inflater.inflate(LayoutIds.cropActivity, parent, false);
        // When attachToRoot is true the parent must be non-null, or addView throws
        // NullPointerException.
        if (attachToRoot) {
            parent.addView(rootView);
        }
        return bind(rootView);
    }

    /**
     * Returns the root ConstraintLayout of this binding.
     *
     * @return the root view
     */
    public ConstraintLayout getRootView() {
        return rootView;
    }
}
