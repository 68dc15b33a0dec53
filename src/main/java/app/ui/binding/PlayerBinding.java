/*
 * Gives typed access to the views of the LayoutIds.player layout, whose root is a RelativeLayout.
 * The one-argument inflate forwards to the three-argument form with no parent; that form inflates
 * the layout, optionally attaches it, and passes the root to bind. bind searches twenty-two ids in
 * a fixed order, each lookup nested inside the previous null check, and constructs the holder only
 * after the last one succeeds. The view under ResourceIds.nativeAdCard is not stored as a view but
 * passed to NativeAdCardBinding2.bind, and the root itself fills both root and frame. The first
 * missing id ends in a NullPointerException that names it.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import app.ids.LayoutIds;
import app.ids.ResourceIds;

/**
 * All fields are final and set once by the private constructor, so a holder never changes after
 * bind returns. Callers read views straight from the public fields.
 */
public final class PlayerBinding {
    /**
     * Private, returned by getRoot, and the same object as frame.
     */
    private final RelativeLayout root;
    public final ImageView imageFirst;
    public final ImageView imageSecond;
    public final ImageView imageThird;
    public final ConstraintLayout panel;
    public final ImageView imageFourth;
    /**
     * Must be an EditText; the cast in bind rejects any other kind of view under
     * ResourceIds.inputField with a ClassCastException.
     */
    public final EditText input;
    public final LinearLayout rowFirst;
    public final LinearLayout rowSecond;
    public final LinearLayout rowThird;
    public final LinearLayout rowFourth;
    public final LinearLayout rowFifth;
    public final LinearLayout rowSixth;
    public final ConstraintLayout panelSecond;
    public final ProgressBar progress;
    /**
     * The RecyclerView found under ResourceIds.mainList; this binding has no seek bars, unlike
     * PlayerControlsBinding.
     */
    public final RecyclerView list;
    /**
     * Filled from the root view rather than from an id lookup, so frame == getRoot() holds for
     * every instance.
     */
    public final RelativeLayout frame;
    public final RelativeLayout frameSecond;
    /**
     * Holds the NativeAdCardBinding2 built from the view found under ResourceIds.nativeAdCard,
     * rather than that view.
     */
    public final NativeAdCardBinding2 toolbar;
    public final Spinner spinner;
    public final TextView titleText;
    public final TextView subtitleText;
    public final TextView captionText;
    /**
     * Typed as a plain View, so bind makes no cast and accepts any kind of view carrying
     * ResourceIds.divider.
     */
    public final View divider;

    /**
     * Takes the views in the same order bind passes them. Several parameters share a type (four
     * ImageViews, six LinearLayouts, three TextViews), so swapped arguments would still compile
     * and put a view in the wrong field.
     */
    private PlayerBinding(RelativeLayout root,
            ImageView imageFirst,
            ImageView imageSecond,
            ImageView imageThird,
            ConstraintLayout panel,
            ImageView imageFourth,
            EditText input,
            LinearLayout rowFirst,
            LinearLayout rowSecond,
            LinearLayout rowThird,
            LinearLayout rowFourth,
            LinearLayout rowFifth,
            LinearLayout rowSixth,
            ConstraintLayout panelSecond,
            ProgressBar progress,
            RecyclerView list,
            RelativeLayout frame,
            RelativeLayout frameSecond,
            NativeAdCardBinding2 toolbar,
            Spinner spinner,
            TextView titleText,
            TextView subtitleText,
            TextView captionText,
            View divider) {
        this.root = root;
        this.imageFirst = imageFirst;
        this.imageSecond = imageSecond;
        this.imageThird = imageThird;
        this.panel = panel;
        this.imageFourth = imageFourth;
        this.input = input;
        this.rowFirst = rowFirst;
        this.rowSecond = rowSecond;
        this.rowThird = rowThird;
        this.rowFourth = rowFourth;
        this.rowFifth = rowFifth;
        this.rowSixth = rowSixth;
        this.panelSecond = panelSecond;
        this.progress = progress;
        this.list = list;
        this.frame = frame;
        this.frameSecond = frameSecond;
        this.toolbar = toolbar;
        this.spinner = spinner;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.captionText = captionText;
        this.divider = divider;
    }

    /**
     * Returns the same object as frame and as the view given to bind.
     */
    public RelativeLayout getRoot() {
        return root;
    }

    /**
     * Uses a single id variable so the final throw can report exactly which lookup failed.
     * Example: if the first five lookups succeed and ResourceIds.inputField returns null, control
     * falls out of every open block. The message names inputField, and firstRow and everything
     * after it are never searched.
     */
    public static PlayerBinding bind(View view) {
        int id = ResourceIds.firstImage;
        // Lookups search the children of view, never view itself. A child with the right id but of
        // another class throws ClassCastException at the cast rather than reaching the final
        // NullPointerException.
        ImageView imageFirst = (ImageView) androidx.viewbinding.ViewBindings.findChildViewById(view, id);
        if (imageFirst != null) {
            id = ResourceIds.secondImage;
            ImageView imageSecond = (ImageView) androidx.viewbinding.ViewBindings.findChildViewById(view, id);
            if (imageSecond != null) {
                id = ResourceIds.thirdImage;
                ImageView imageThird = (ImageView) androidx.viewbinding.ViewBindings.findChildViewById(view, id);
                if (imageThird != null) {
                    id = ResourceIds.topPanel;
                    // topPanel and, further down, bottomPanel must both be ConstraintLayouts for
                    // their casts to succeed.
                    ConstraintLayout panel = (ConstraintLayout) androidx.viewbinding.ViewBindings.findChildViewById(view, id);
                    if (panel != null) {
                        id = ResourceIds.fourthImage;
                        ImageView imageFourth = (ImageView) androidx.viewbinding.ViewBindings.findChildViewById(view, id);
                        if (imageFourth != null) {
                            id = ResourceIds.inputField;
                            EditText input = (EditText) androidx.viewbinding.ViewBindings.findChildViewById(view, id);
                            if (input != null) {
                                // The six rows are searched from firstRow to sixthRow; a missing
                                // row stops the chain before any later row is searched.
                                id = ResourceIds.firstRow;
                                LinearLayout rowFirst = (LinearLayout) androidx.viewbinding.ViewBindings.findChildViewById(view, id);
                                if (rowFirst != null) {
                                    id = ResourceIds.secondRow;
                                    LinearLayout rowSecond = (LinearLayout) androidx.viewbinding.ViewBindings.findChildViewById(view, id);
                                    if (rowSecond != null) {
                                        id = ResourceIds.thirdRow;
                                        LinearLayout rowThird = (LinearLayout) androidx.viewbinding.ViewBindings.findChildViewById(view, id);
                                        if (rowThird != null) {
                                            id = ResourceIds.fourthRow;
                                            LinearLayout rowFourth = (LinearLayout) androidx.viewbinding.ViewBindings.findChildViewById(view, id);
                                            if (rowFourth != null) {
                                                id = ResourceIds.fifthRow;
                                                LinearLayout rowFifth = (LinearLayout) androidx.viewbinding.ViewBindings.findChildViewById(view, id);
                                                if (rowFifth != null) {
                                                    id = ResourceIds.sixthRow;
                                                    LinearLayout rowSixth = (LinearLayout) androidx.viewbinding.ViewBindings.findChildViewById(view, id);
                                                    if (rowSixth != null) {
                                                        id = ResourceIds.bottomPanel;
                                                        // bottomPanel is searched only after all six rows,
                                                        // so a missing row hides whether bottomPanel exists.
                                                        ConstraintLayout panelSecond = (ConstraintLayout) androidx.viewbinding.ViewBindings.findChildViewById(view, id);
                                                        if (panelSecond != null) {
                                                            id = ResourceIds.progressBar;
                                                            ProgressBar progress = (ProgressBar) androidx.viewbinding.ViewBindings.findChildViewById(view, id);
                                                            if (progress != null) {
                                                                id = ResourceIds.mainList;
                                                                RecyclerView list = (RecyclerView) androidx.viewbinding.ViewBindings.findChildViewById(view, id);
                                                                if (list != null) {
                                                                    // frame needs no lookup and no null check. Its cast
                                                                    // throws ClassCastException if the root is not a
                                                                    // RelativeLayout, before innerFrame is searched.
                                                                    RelativeLayout frame = (RelativeLayout) view;
                                                                    id = ResourceIds.innerFrame;
                                                                    // innerFrame is searched among the root's children,
                                                                    // so frameSecond is a different view from frame.
                                                                    RelativeLayout frameSecond = (RelativeLayout) androidx.viewbinding.ViewBindings.findChildViewById(view, id);
                                                                    if (frameSecond != null) {
                                                                        id = ResourceIds.nativeAdCard;
                                                                        // Found as a plain View with no cast, since only the
                                                                        // nested binding built from it is kept.
                                                                        View toolbar = androidx.viewbinding.ViewBindings.findChildViewById(view, id);
                                                                        if (toolbar != null) {
                                                                            // The nested bind runs before the later lookups, so
                                                                            // any exception it throws propagates from here
                                                                            // before spinner and the text views are checked.
                                                                            NativeAdCardBinding2 toolbarBinding = NativeAdCardBinding2.bind(toolbar);
                                                                            id = ResourceIds.spinner;
                                                                            Spinner spinner = (Spinner) androidx.viewbinding.ViewBindings.findChildViewById(view, id);
                                                                            if (spinner != null) {
                                                                                // The subtitleText and captionText ids used below
                                                                                // are also read by PlayerControlsBinding, which
                                                                                // stores them in labelFirst and labelFourth.
                                                                                id = ResourceIds.titleText;
                                                                                TextView titleText = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(view, id);
                                                                                if (titleText != null) {
                                                                                    id = ResourceIds.subtitleText;
                                                                                    TextView subtitleText = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(view, id);
                                                                                    if (subtitleText != null) {
                                                                                        id = ResourceIds.captionText;
                                                                                        // captionText is looked up before divider, so a
                                                                                        // layout missing both reports captionText.
                                                                                        TextView captionText = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(view, id);
                                                                                        if (captionText != null) {
                                                                                            id = ResourceIds.divider;
                                                                                            // divider is the last required view; only when it is
                                                                                            // also found does bind reach the constructor.
                                                                                            View divider = androidx.viewbinding.ViewBindings.findChildViewById(view, id);
                                                                                            if (divider != null) {
                                                                                                // The root is cast once more for the root argument,
                                                                                                // while frame, cast earlier, carries the same
                                                                                                // reference.
                                                                                                return new PlayerBinding((RelativeLayout) view,
                                                                                                        imageFirst,
                                                                                                        imageSecond,
                                                                                                        imageThird,
                                                                                                        panel,
                                                                                                        imageFourth,
                                                                                                        input,
                                                                                                        rowFirst,
                                                                                                        rowSecond,
                                                                                                        rowThird,
                                                                                                        rowFourth,
                                                                                                        rowFifth,
                                                                                                        rowSixth,
                                                                                                        panelSecond,
                                                                                                        progress,
                                                                                                        list,
                                                                                                        frame,
                                                                                                        frameSecond,
                                                                                                        toolbarBinding,
                                                                                                        spinner,
                                                                                                        titleText,
                                                                                                        subtitleText,
                                                                                                        captionText,
                                                                                                        divider);
                                                                                            }
                                                                                        }
                                                                                    }
                                                                                }
                                                                            }
                                                                        }
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached after any null lookup. The message uses the id left by the last attempted
        // lookup, turned into its full resource name by getResourceName, which throws
        // Resources.NotFoundException instead if the id is not a known resource.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    /**
     * For callers with no parent: the layout is inflated without parent layout params, and the
     * attach branch is never taken.
     */
    public static PlayerBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static PlayerBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // false keeps the inflater from attaching; parent, when non-null, is still used to build
        // the root's layout params.
        View root = inflater.inflate(LayoutIds.player, parent, false);
        // A true flag with a null parent throws NullPointerException at addView.
        if (attachToParent) {
            parent.addView(root);
        }
        // bind runs after the attach, so if it throws, the inflated view stays inside parent with
        // no binding returned.
        return bind(root);
    }
}
