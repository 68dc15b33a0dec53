/*
 * Gives callers direct references to every view of the list row layout, so they read fields
 * instead of repeating id lookups. Both inflate overloads inflate the layout and hand its root to
 * bind. bind looks up each child by id in a fixed order, stops at the first lookup that returns
 * null and throws naming that id. Otherwise it builds the binding with the root cast to
 * ConstraintLayout. The object does not change after construction, and getRoot returns the same
 * root view that bind received.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import app.ids.ResourceIds;
import app.ids.LayoutIds;

/**
 * Instances come only from bind, because the constructor is private, so every view field of a
 * returned instance has passed a null check.
 */
public final class ListRowBinding {
    /**
     * Private so the root is reached only through getRoot; it is typed ConstraintLayout because
     * bind casts the root to that class.
     */
    private final ConstraintLayout rootView;

    public final AppCompatTextView titleText;

    public final LinearLayout container;

    public final AppCompatImageView iconOne;

    public final AppCompatImageView iconTwo;

    public final AppCompatImageView iconThree;

    public final AppCompatImageView iconFour;

    public final AppCompatImageView iconFive;

    public final AppCompatImageView iconSix;

    public final AppCompatImageView iconSeven;

    public final AppCompatTextView labelOne;

    public final AppCompatTextView labelTwo;

    public final AppCompatTextView labelThree;

    public final AppCompatTextView labelFour;

    public final AppCompatTextView labelFive;

    public final AppCompatTextView labelSix;

    public final AppCompatTextView labelSeven;

    public final AppCompatTextView labelEight;

    public final AppCompatTextView labelNine;

    public final AppCompatTextView labelTen;

    public final AppCompatTextView labelEleven;

    public final View dividerOne;

    public final View dividerTwo;

    /**
     * Stores the references as given, with no checks, because bind has already rejected nulls.
     * Parameter order must match the argument order in bind's call: many parameters share a type,
     * so swapping two would still compile and would silently point a field at the wrong view.
     */
    private ListRowBinding(ConstraintLayout rootView, AppCompatTextView titleText,
            LinearLayout container, AppCompatImageView iconOne, AppCompatImageView iconTwo,
            AppCompatImageView iconThree, AppCompatImageView iconFour, AppCompatImageView iconFive,
            AppCompatImageView iconSix, AppCompatImageView iconSeven, AppCompatTextView labelOne,
            AppCompatTextView labelTwo, AppCompatTextView labelThree,
            AppCompatTextView labelFour, AppCompatTextView labelFive, AppCompatTextView labelSix,
            AppCompatTextView labelSeven, AppCompatTextView labelEight,
            AppCompatTextView labelNine, AppCompatTextView labelTen,
            AppCompatTextView labelEleven, View dividerOne, View dividerTwo) {
        this.rootView = rootView;
        this.titleText = titleText;
        this.container = container;
        this.iconOne = iconOne;
        this.iconTwo = iconTwo;
        this.iconThree = iconThree;
        this.iconFour = iconFour;
        this.iconFive = iconFive;
        this.iconSix = iconSix;
        this.iconSeven = iconSeven;
        this.labelOne = labelOne;
        this.labelTwo = labelTwo;
        this.labelThree = labelThree;
        this.labelFour = labelFour;
        this.labelFive = labelFive;
        this.labelSix = labelSix;
        this.labelSeven = labelSeven;
        this.labelEight = labelEight;
        this.labelNine = labelNine;
        this.labelTen = labelTen;
        this.labelEleven = labelEleven;
        this.dividerOne = dividerOne;
        this.dividerTwo = dividerTwo;
    }

    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Passes a null parent, so nothing is attached and the root gets no layout params from a
     * parent. Use the three-argument form when the row goes into a container.
     */
    public static ListRowBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ListRowBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // The parent is passed so the inflater can build layout params for the root from its XML
        // attributes. attachToRoot stays false so that the inflater returns the row root rather
        // than the parent, and the adding happens explicitly below.
        View root = inflater.inflate(LayoutIds.list_row, parent, false);
        // When attachToParent is true, parent must be non-null or addView throws
        // NullPointerException. The row is added before bind runs, so if bind then fails on a
        // missing id, the row is still attached.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * rootView must be a ConstraintLayout, otherwise the cast in the final constructor call throws
     * ClassCastException after all lookups have succeeded.
     */
    public static ListRowBinding bind(View rootView) {
        // Leaves the block with the id of the first missing view.
        int id;
// id is declared outside this block because the locals inside it go out of scope once the block is
// left, and only the failing id is needed afterwards.
missingId: {
            // Each step sets id before its lookup, so a break leaves id naming exactly that view.
            // If row_icon_three and row_label_two were both absent, row_icon_three is reported
            // because it is checked first.
            id = ResourceIds.row_title_text;
            // A lookup that finds nothing yields null rather than throwing, and that null is what
            // drives the break below.
            AppCompatTextView titleText = ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) {
                break missingId;
            }

            id = ResourceIds.row_container;
            LinearLayout container = ViewBindings.findChildViewById(rootView, id);
            if (container == null) {
                break missingId;
            }

            id = ResourceIds.row_icon_one;
            AppCompatImageView iconOne = ViewBindings.findChildViewById(rootView, id);
            if (iconOne == null) {
                break missingId;
            }

            id = ResourceIds.row_icon_two;
            AppCompatImageView iconTwo = ViewBindings.findChildViewById(rootView, id);
            if (iconTwo == null) {
                break missingId;
            }

            id = ResourceIds.row_icon_three;
            AppCompatImageView iconThree = ViewBindings.findChildViewById(rootView, id);
            if (iconThree == null) {
                break missingId;
            }

            id = ResourceIds.row_icon_four;
            AppCompatImageView iconFour = ViewBindings.findChildViewById(rootView, id);
            if (iconFour == null) {
                break missingId;
            }

            id = ResourceIds.row_icon_five;
            AppCompatImageView iconFive = ViewBindings.findChildViewById(rootView, id);
            if (iconFive == null) {
                break missingId;
            }

            id = ResourceIds.row_icon_six;
            AppCompatImageView iconSix = ViewBindings.findChildViewById(rootView, id);
            if (iconSix == null) {
                break missingId;
            }

            id = ResourceIds.row_icon_seven;
            AppCompatImageView iconSeven = ViewBindings.findChildViewById(rootView, id);
            if (iconSeven == null) {
                break missingId;
            }

            id = ResourceIds.row_label_one;
            AppCompatTextView labelOne = ViewBindings.findChildViewById(rootView, id);
            if (labelOne == null) {
                break missingId;
            }

            id = ResourceIds.row_label_two;
            AppCompatTextView labelTwo = ViewBindings.findChildViewById(rootView, id);
            if (labelTwo == null) {
                break missingId;
            }

            id = ResourceIds.row_label_three;
            AppCompatTextView labelThree = ViewBindings.findChildViewById(rootView, id);
            if (labelThree == null) {
                break missingId;
            }

            id = ResourceIds.row_label_four;
            AppCompatTextView labelFour = ViewBindings.findChildViewById(rootView, id);
            if (labelFour == null) {
                break missingId;
            }

            id = ResourceIds.row_label_five;
            AppCompatTextView labelFive = ViewBindings.findChildViewById(rootView, id);
            if (labelFive == null) {
                break missingId;
            }

            id = ResourceIds.row_label_six;
            AppCompatTextView labelSix = ViewBindings.findChildViewById(rootView, id);
            if (labelSix == null) {
                break missingId;
            }

            id = ResourceIds.row_label_seven;
            AppCompatTextView labelSeven = ViewBindings.findChildViewById(rootView, id);
            if (labelSeven == null) {
                break missingId;
            }

            id = ResourceIds.row_label_eight;
            AppCompatTextView labelEight = ViewBindings.findChildViewById(rootView, id);
            if (labelEight == null) {
                break missingId;
            }

            id = ResourceIds.row_label_nine;
            AppCompatTextView labelNine = ViewBindings.findChildViewById(rootView, id);
            if (labelNine == null) {
                break missingId;
            }

            id = ResourceIds.row_label_ten;
            AppCompatTextView labelTen = ViewBindings.findChildViewById(rootView, id);
            if (labelTen == null) {
                break missingId;
            }

            id = ResourceIds.row_label_eleven;
            AppCompatTextView labelEleven = ViewBindings.findChildViewById(rootView, id);
            if (labelEleven == null) {
                break missingId;
            }

            id = ResourceIds.row_divider_one;
            View dividerOne = ViewBindings.findChildViewById(rootView, id);
            if (dividerOne == null) {
                break missingId;
            }

            id = ResourceIds.row_divider_two;
            View dividerTwo = ViewBindings.findChildViewById(rootView, id);
            if (dividerTwo == null) {
                break missingId;
            }

            // Reached only when all 22 lookups succeed. The return leaves the labeled block, so
            // the code after it runs only after a break.
            return new ListRowBinding((ConstraintLayout) rootView, titleText, container, iconOne,
                    iconTwo, iconThree, iconFour, iconFive, iconSix, iconSeven, labelOne, labelTwo,
                    labelThree, labelFour, labelFive, labelSix, labelSeven, labelEight, labelNine,
                    labelTen, labelEleven, dividerOne, dividerTwo);
        }
        // getResourceName turns the integer id into its full package:type/entry name, so the
        // message reads as an id name rather than a number. The label and this local share the
        // name missingId, which Java allows because labels live in a separate namespace from
        // variables.
        String missingId = rootView.getResources().getResourceName(id);
        // A missing view is reported as a NullPointerException carrying that name, so the caller
        // learns which id the layout lacks instead of meeting a null field later.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
