/*
 * Gives typed access to the views of the LayoutIds.playerControls layout, rooted at a
 * RelativeLayout, in the same way as PlayerBinding but with more rows, two seek bars, two edit
 * fields and four labels. The one-argument inflate forwards to the three-argument form with no
 * parent, which inflates the layout, optionally attaches it and passes the root to bind. bind
 * searches thirty-six ids in a fixed order, each inside the previous null check, stores the
 * nativeAdCard child as a NativeAdCardBinding2, and uses the root for both root and frame. The
 * first missing id is named in a NullPointerException, and nothing is constructed until every
 * lookup succeeds.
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
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import app.ids.LayoutIds;
import app.ids.ResourceIds;

/**
 * All thirty-seven public fields are final and set once by the private constructor. A holder
 * therefore never changes after bind returns, and each field is non-null.
 */
public final class PlayerControlsBinding {
    /**
     * Private, returned by getRoot, and the same object as frame.
     */
    private final RelativeLayout root;
    public final ImageView imageFirst;
    /**
     * Typed as AppCompatImageView, so the cast in bind throws ClassCastException if the view under
     * ResourceIds.appCompatImage is a plain ImageView.
     */
    public final AppCompatImageView imageSecond;
    /**
     * Read from ResourceIds.thirdImage, which PlayerBinding also reads into its own imageThird.
     */
    public final ImageView imageThird;
    public final ConstraintLayout panel;
    public final ImageView imageFourth;
    /**
     * imageFifth and imageSixth come from fifthImage and sixthImage, ids that PlayerBinding does
     * not look up.
     */
    public final ImageView imageFifth;
    public final ImageView imageSixth;
    /**
     * rowFirst to rowThird come from firstRow to thirdRow, the same ids PlayerBinding reads into
     * its first three rows.
     */
    public final LinearLayout rowFirst;
    public final LinearLayout rowSecond;
    public final LinearLayout rowThird;
    /**
     * Filled from ResourceIds.seventhImage, which is searched between thirdRow and the row ids
     * that start at seventhRow.
     */
    public final ImageView imageSeventh;
    /**
     * rowFourth through rowTenth are filled, one to one and in order, from the ids seventhRow
     * through thirteenthRow.
     */
    public final LinearLayout rowFourth;
    public final LinearLayout rowFifth;
    public final LinearLayout rowSixth;
    public final LinearLayout rowSeventh;
    public final LinearLayout rowEighth;
    public final LinearLayout rowNinth;
    public final LinearLayout rowTenth;
    /**
     * Read from ResourceIds.bottomPanel, which is searched between rowTenth and rowEleventh.
     */
    public final ConstraintLayout panelSecond;
    /**
     * Filled from ResourceIds.fourteenthRow, searched right after bottomPanel.
     */
    public final LinearLayout rowEleventh;
    /**
     * Read from ResourceIds.progressBar, which PlayerBinding also reads.
     */
    public final ProgressBar progress;
    /**
     * seekFirst and seekSecond come from firstSeekBar and secondSeekBar, with controlsList
     * searched between them.
     */
    public final SeekBar seekFirst;
    public final RecyclerView list;
    public final SeekBar seekSecond;
    /**
     * Taken from the root view, not from an id lookup, so frame == getRoot() for every instance.
     */
    public final RelativeLayout frame;
    public final RelativeLayout frameSecond;
    /**
     * Holds the NativeAdCardBinding2 built from the view under ResourceIds.nativeAdCard, rather
     * than that view.
     */
    public final NativeAdCardBinding2 toolbar;
    /**
     * titleText, subtitleText and captionText come from the controls-prefixed text ids, not from
     * the unprefixed ones PlayerBinding uses for its fields of the same names.
     */
    public final TextView titleText;
    public final TextView subtitleText;
    public final TextView captionText;
    /**
     * Filled from ResourceIds.secondInputField; inputSecond below comes from
     * ResourceIds.thirdInputField.
     */
    public final EditText input;
    /**
     * labelFirst and labelFourth are read from ResourceIds.subtitleText and
     * ResourceIds.captionText, while labelSecond and labelThird come from firstLabel and
     * secondLabel.
     */
    public final TextView labelFirst;
    public final TextView labelSecond;
    public final TextView labelThird;
    public final TextView labelFourth;
    public final EditText inputSecond;
    /**
     * A plain View, so bind makes no cast for ResourceIds.divider.
     */
    public final View divider;

    /**
     * Takes the views in the order bind passes them. The parameters include six ImageViews, eleven
     * LinearLayouts, seven TextViews, two SeekBars, two EditTexts and three RelativeLayouts, so a
     * swapped pair of the same type still compiles and lands a view in the wrong field.
     */
    private PlayerControlsBinding(RelativeLayout root,
            ImageView imageFirst,
            AppCompatImageView imageSecond,
            ImageView imageThird,
            ConstraintLayout panel,
            ImageView imageFourth,
            ImageView imageFifth,
            ImageView imageSixth,
            LinearLayout rowFirst,
            LinearLayout rowSecond,
            LinearLayout rowThird,
            ImageView imageSeventh,
            LinearLayout rowFourth,
            LinearLayout rowFifth,
            LinearLayout rowSixth,
            LinearLayout rowSeventh,
            LinearLayout rowEighth,
            LinearLayout rowNinth,
            LinearLayout rowTenth,
            ConstraintLayout panelSecond,
            LinearLayout rowEleventh,
            ProgressBar progress,
            SeekBar seekFirst,
            RecyclerView list,
            SeekBar seekSecond,
            RelativeLayout frame,
            RelativeLayout frameSecond,
            NativeAdCardBinding2 toolbar,
            TextView titleText,
            TextView subtitleText,
            TextView captionText,
            EditText input,
            TextView labelFirst,
            TextView labelSecond,
            TextView labelThird,
            TextView labelFourth,
            EditText inputSecond,
            View divider) {
        this.root = root;
        this.imageFirst = imageFirst;
        this.imageSecond = imageSecond;
        this.imageThird = imageThird;
        this.panel = panel;
        this.imageFourth = imageFourth;
        this.imageFifth = imageFifth;
        this.imageSixth = imageSixth;
        this.rowFirst = rowFirst;
        this.rowSecond = rowSecond;
        this.rowThird = rowThird;
        this.imageSeventh = imageSeventh;
        this.rowFourth = rowFourth;
        this.rowFifth = rowFifth;
        this.rowSixth = rowSixth;
        this.rowSeventh = rowSeventh;
        this.rowEighth = rowEighth;
        this.rowNinth = rowNinth;
        this.rowTenth = rowTenth;
        this.panelSecond = panelSecond;
        this.rowEleventh = rowEleventh;
        this.progress = progress;
        this.seekFirst = seekFirst;
        this.list = list;
        this.seekSecond = seekSecond;
        this.frame = frame;
        this.frameSecond = frameSecond;
        this.toolbar = toolbar;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.captionText = captionText;
        this.input = input;
        this.labelFirst = labelFirst;
        this.labelSecond = labelSecond;
        this.labelThird = labelThird;
        this.labelFourth = labelFourth;
        this.inputSecond = inputSecond;
        this.divider = divider;
    }

    /**
     * Returns the same object as frame and as the view given to bind.
     */
    public RelativeLayout getRoot() {
        return root;
    }

    /**
     * One id variable tracks the lookup in progress, so the final throw names exactly the id that
     * returned null. Example: if the first eleven lookups succeed and ResourceIds.seventhRow
     * returns null, control falls out of every open block. The message names seventhRow, even
     * though the field it would fill is rowFourth, and the remaining twenty-four ids are never
     * searched.
     */
    public static PlayerControlsBinding bind(View view) {
        int id = ResourceIds.firstImage;
        // Lookups search only the children of view. A child with the right id but of another class
        // throws ClassCastException at the cast rather than reaching the final
        // NullPointerException.
        ImageView imageFirst = (ImageView) androidx.viewbinding.ViewBindings.findChildViewById(view, id);
        if (imageFirst != null) {
            // This AppCompatImageView cast is stricter than the ImageView casts around it, since
            // any ImageView subclass passes those.
            id = ResourceIds.appCompatImage;
            AppCompatImageView imageSecond = (AppCompatImageView) androidx.viewbinding.ViewBindings.findChildViewById(view, id);
            if (imageSecond != null) {
                id = ResourceIds.thirdImage;
                ImageView imageThird = (ImageView) androidx.viewbinding.ViewBindings.findChildViewById(view, id);
                if (imageThird != null) {
                    id = ResourceIds.topPanel;
                    // ResourceIds.topPanel and ResourceIds.bottomPanel must both be
                    // ConstraintLayouts; bottomPanel is searched only after thirteenthRow.
                    ConstraintLayout panel = (ConstraintLayout) androidx.viewbinding.ViewBindings.findChildViewById(view, id);
                    if (panel != null) {
                        id = ResourceIds.fourthImage;
                        // fourthImage is searched after topPanel, so the three images and the
                        // panel before it must already exist for it to be reached.
                        ImageView imageFourth = (ImageView) androidx.viewbinding.ViewBindings.findChildViewById(view, id);
                        if (imageFourth != null) {
                            // fifthImage and sixthImage are searched before any row, so a layout
                            // missing both reports fifthImage.
                            id = ResourceIds.fifthImage;
                            ImageView imageFifth = (ImageView) androidx.viewbinding.ViewBindings.findChildViewById(view, id);
                            if (imageFifth != null) {
                                id = ResourceIds.sixthImage;
                                ImageView imageSixth = (ImageView) androidx.viewbinding.ViewBindings.findChildViewById(view, id);
                                if (imageSixth != null) {
                                    // The first three rows use firstRow to thirdRow; fourthRow,
                                    // fifthRow and sixthRow are never searched by this binding.
                                    id = ResourceIds.firstRow;
                                    LinearLayout rowFirst = (LinearLayout) androidx.viewbinding.ViewBindings.findChildViewById(view, id);
                                    if (rowFirst != null) {
                                        id = ResourceIds.secondRow;
                                        LinearLayout rowSecond = (LinearLayout) androidx.viewbinding.ViewBindings.findChildViewById(view, id);
                                        if (rowSecond != null) {
                                            id = ResourceIds.thirdRow;
                                            LinearLayout rowThird = (LinearLayout) androidx.viewbinding.ViewBindings.findChildViewById(view, id);
                                            if (rowThird != null) {
                                                // seventhImage is checked between the third row and
                                                // the seventhRow lookup, so its absence stops the
                                                // chain before any of the later rows.
                                                id = ResourceIds.seventhImage;
                                                ImageView imageSeventh = (ImageView) androidx.viewbinding.ViewBindings.findChildViewById(view, id);
                                                if (imageSeventh != null) {
                                                    id = ResourceIds.seventhRow;
                                                    LinearLayout rowFourth = (LinearLayout) androidx.viewbinding.ViewBindings.findChildViewById(view, id);
                                                    if (rowFourth != null) {
                                                        id = ResourceIds.eighthRow;
                                                        LinearLayout rowFifth = (LinearLayout) androidx.viewbinding.ViewBindings.findChildViewById(view, id);
                                                        if (rowFifth != null) {
                                                            id = ResourceIds.ninthRow;
                                                            LinearLayout rowSixth = (LinearLayout) androidx.viewbinding.ViewBindings.findChildViewById(view, id);
                                                            if (rowSixth != null) {
                                                                id = ResourceIds.tenthRow;
                                                                LinearLayout rowSeventh = (LinearLayout) androidx.viewbinding.ViewBindings.findChildViewById(view, id);
                                                                if (rowSeventh != null) {
                                                                    id = ResourceIds.eleventhRow;
                                                                    // rowEighth to rowTenth come from eleventhRow to
                                                                    // thirteenthRow. Each is required, so the root must
                                                                    // contain all seven ids from seventhRow to
                                                                    // thirteenthRow.
                                                                    LinearLayout rowEighth = (LinearLayout) androidx.viewbinding.ViewBindings.findChildViewById(view, id);
                                                                    if (rowEighth != null) {
                                                                        id = ResourceIds.twelfthRow;
                                                                        LinearLayout rowNinth = (LinearLayout) androidx.viewbinding.ViewBindings.findChildViewById(view, id);
                                                                        if (rowNinth != null) {
                                                                            id = ResourceIds.thirteenthRow;
                                                                            LinearLayout rowTenth = (LinearLayout) androidx.viewbinding.ViewBindings.findChildViewById(view, id);
                                                                            if (rowTenth != null) {
                                                                                id = ResourceIds.bottomPanel;
                                                                                ConstraintLayout panelSecond = (ConstraintLayout) androidx.viewbinding.ViewBindings.findChildViewById(view, id);
                                                                                if (panelSecond != null) {
                                                                                    id = ResourceIds.fourteenthRow;
                                                                                    // rowEleventh is searched after bottomPanel, so a
                                                                                    // layout lacking both reports bottomPanel.
                                                                                    LinearLayout rowEleventh = (LinearLayout) androidx.viewbinding.ViewBindings.findChildViewById(view, id);
                                                                                    if (rowEleventh != null) {
                                                                                        id = ResourceIds.progressBar;
                                                                                        // progress must be a ProgressBar; a SeekBar would
                                                                                        // also pass this cast, since SeekBar extends
                                                                                        // ProgressBar through AbsSeekBar.
                                                                                        ProgressBar progress = (ProgressBar) androidx.viewbinding.ViewBindings.findChildViewById(view, id);
                                                                                        if (progress != null) {
                                                                                            id = ResourceIds.firstSeekBar;
                                                                                            // The two seek bars bracket the controlsList lookup,
                                                                                            // so a layout missing both seek bars reports
                                                                                            // firstSeekBar.
                                                                                            SeekBar seekFirst = (SeekBar) androidx.viewbinding.ViewBindings.findChildViewById(view, id);
                                                                                            if (seekFirst != null) {
                                                                                                id = ResourceIds.controlsList;
                                                                                                // controlsList, not the mainList id that
                                                                                                // PlayerBinding reads, fills list here.
                                                                                                RecyclerView list = (RecyclerView) androidx.viewbinding.ViewBindings.findChildViewById(view, id);
                                                                                                if (list != null) {
                                                                                                    id = ResourceIds.secondSeekBar;
                                                                                                    // secondSeekBar must be a SeekBar; unlike the
                                                                                                    // progressBar lookup above, a plain ProgressBar
                                                                                                    // fails this cast.
                                                                                                    SeekBar seekSecond = (SeekBar) androidx.viewbinding.ViewBindings.findChildViewById(view, id);
                                                                                                    if (seekSecond != null) {
                                                                                                        // The root is cast here for frame without a null
                                                                                                        // check, since it is the view bind was given. A root
                                                                                                        // that is not a RelativeLayout fails with
                                                                                                        // ClassCastException before innerFrame is searched.
                                                                                                        RelativeLayout frame = (RelativeLayout) view;
                                                                                                        id = ResourceIds.innerFrame;
                                                                                                        // innerFrame is searched among the root's children,
                                                                                                        // so frameSecond is never the same object as frame.
                                                                                                        RelativeLayout frameSecond = (RelativeLayout) androidx.viewbinding.ViewBindings.findChildViewById(view, id);
                                                                                                        if (frameSecond != null) {
                                                                                                            id = ResourceIds.nativeAdCard;
                                                                                                            // Kept uncast because only the binding built from it
                                                                                                            // is stored.
                                                                                                            View toolbar = androidx.viewbinding.ViewBindings.findChildViewById(view, id);
                                                                                                            if (toolbar != null) {
                                                                                                                // The nested bind runs before the text, input and
                                                                                                                // label lookups, so any exception it throws
                                                                                                                // propagates from here and none of those ids is
                                                                                                                // checked.
                                                                                                                NativeAdCardBinding2 toolbarBinding = NativeAdCardBinding2.bind(toolbar);
                                                                                                                id = ResourceIds.controlsTitleText;
                                                                                                                // The three controls-prefixed text ids are searched
                                                                                                                // before the unprefixed subtitleText and captionText
                                                                                                                // ids further down.
                                                                                                                TextView titleText = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(view, id);
                                                                                                                if (titleText != null) {
                                                                                                                    id = ResourceIds.controlsSubtitleText;
                                                                                                                    // controlsSubtitleText and controlsCaptionText
                                                                                                                    // follow in that order, so a layout missing both
                                                                                                                    // reports the subtitle id.
                                                                                                                    TextView subtitleText = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(view, id);
                                                                                                                    if (subtitleText != null) {
                                                                                                                        id = ResourceIds.controlsCaptionText;
                                                                                                                        TextView captionText = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(view, id);
                                                                                                                        if (captionText != null) {
                                                                                                                            id = ResourceIds.secondInputField;
                                                                                                                            // input comes from ResourceIds.secondInputField and
                                                                                                                            // must be an EditText; a plain TextView under that
                                                                                                                            // id fails the cast.
                                                                                                                            EditText input = (EditText) androidx.viewbinding.ViewBindings.findChildViewById(view, id);
                                                                                                                            if (input != null) {
                                                                                                                                id = ResourceIds.subtitleText;
                                                                                                                                // labelFirst reads ResourceIds.subtitleText, the
                                                                                                                                // same id PlayerBinding reads into its subtitleText
                                                                                                                                // field.
                                                                                                                                TextView labelFirst = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(view, id);
                                                                                                                                if (labelFirst != null) {
                                                                                                                                    id = ResourceIds.firstLabel;
                                                                                                                                    // firstLabel and secondLabel are searched only after
                                                                                                                                    // the subtitleText lookup, so a missing subtitleText
                                                                                                                                    // view hides whether either label exists.
                                                                                                                                    TextView labelSecond = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(view, id);
                                                                                                                                    if (labelSecond != null) {
                                                                                                                                        id = ResourceIds.secondLabel;
                                                                                                                                        // secondLabel is searched before captionText, so
                                                                                                                                        // labelThird must exist for labelFourth to be
                                                                                                                                        // reached.
                                                                                                                                        TextView labelThird = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(view, id);
                                                                                                                                        if (labelThird != null) {
                                                                                                                                            id = ResourceIds.captionText;
                                                                                                                                            // labelFourth reads ResourceIds.captionText, the id
                                                                                                                                            // PlayerBinding reads into its captionText.
                                                                                                                                            TextView labelFourth = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(view, id);
                                                                                                                                            if (labelFourth != null) {
                                                                                                                                                id = ResourceIds.thirdInputField;
                                                                                                                                                // inputSecond comes from
                                                                                                                                                // ResourceIds.thirdInputField, the last EditText
                                                                                                                                                // lookup.
                                                                                                                                                EditText inputSecond = (EditText) androidx.viewbinding.ViewBindings.findChildViewById(view, id);
                                                                                                                                                if (inputSecond != null) {
                                                                                                                                                    id = ResourceIds.divider;
                                                                                                                                                    // divider is the thirty-sixth and last lookup; only
                                                                                                                                                    // after it is found does bind reach the constructor.
                                                                                                                                                    View divider = androidx.viewbinding.ViewBindings.findChildViewById(view, id);
                                                                                                                                                    if (divider != null) {
                                                                                                                                                        // The root is cast again for the root argument,
                                                                                                                                                        // while frame, cast earlier, carries the same
                                                                                                                                                        // reference. The arguments follow the constructor's
                                                                                                                                                        // order exactly.
                                                                                                                                                        return new PlayerControlsBinding((RelativeLayout) view,
                                                                                                                                                                imageFirst,
                                                                                                                                                                imageSecond,
                                                                                                                                                                imageThird,
                                                                                                                                                                panel,
                                                                                                                                                                imageFourth,
                                                                                                                                                                imageFifth,
                                                                                                                                                                imageSixth,
                                                                                                                                                                rowFirst,
                                                                                                                                                                rowSecond,
                                                                                                                                                                rowThird,
                                                                                                                                                                imageSeventh,
                                                                                                                                                                rowFourth,
                                                                                                                                                                rowFifth,
                                                                                                                                                                rowSixth,
                                                                                                                                                                rowSeventh,
                                                                                                                                                                rowEighth,
                                                                                                                                                                rowNinth,
                                                                                                                                                                rowTenth,
                                                                                                                                                                panelSecond,
                                                                                                                                                                rowEleventh,
                                                                                                                                                                progress,
                                                                                                                                                                seekFirst,
                                                                                                                                                                list,
                                                                                                                                                                seekSecond,
                                                                                                                                                                frame,
                                                                                                                                                                frameSecond,
                                                                                                                                                                toolbarBinding,
                                                                                                                                                                titleText,
                                                                                                                                                                subtitleText,
                                                                                                                                                                captionText,
                                                                                                                                                                input,
                                                                                                                                                                labelFirst,
                                                                                                                                                                labelSecond,
                                                                                                                                                                labelThird,
                                                                                                                                                                labelFourth,
                                                                                                                                                                inputSecond,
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
        // Reached after any null lookup. The message joins a fixed prefix with getResourceName of
        // the id left by the failed lookup; getResourceName throws Resources.NotFoundException
        // instead if that id is unknown to the app's resources.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    /**
     * For callers without a parent: no parent layout params are generated and the attach branch is
     * skipped, so a null parent is allowed here.
     */
    public static PlayerControlsBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static PlayerControlsBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // false keeps the inflater from attaching; a non-null parent still supplies layout params
        // for the root.
        View root = inflater.inflate(LayoutIds.playerControls, parent, false);
        // With a true flag, parent must be non-null, or addView throws NullPointerException.
        if (attachToParent) {
            parent.addView(root);
        }
        // bind runs after the attach, so a failed bind leaves the inflated view inside parent with
        // no binding returned.
        return bind(root);
    }
}
