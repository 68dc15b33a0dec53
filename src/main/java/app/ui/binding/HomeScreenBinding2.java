package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.cynenix.imagecompressor.view.NonTouchRecyclerView;
import app.ids.LayoutIds;
import app.ids.ResourceIds;
import androidx.viewbinding.ViewBindings;

/**
 * View Binding for {@link LayoutIds#home_screen}
 */
public final class HomeScreenBinding2 {

    /**
     * Root of the inflated layout, exposed only through getRoot. Every other field is either a
     * direct child view or a nested binding for an included layout. All of them are set once in
     * the constructor and never change.
     */
    private final ConstraintLayout rootLayout;

    public final RelativeLayout headerLayout;

    public final ConstraintLayout contentLayout;

    public final AppCompatImageView backIcon;

    public final Button actionButton;

    public final TextView titleText;

    public final TextView subtitleText;

    public final ConstraintLayout sectionOneLayout;

    public final ConstraintLayout sectionTwoLayout;

    public final ConstraintLayout sectionThreeLayout;

    public final ConstraintLayout sectionFourLayout;

    /**
     * Nested binding, not a view. Its children are reached through rowOne's own fields, and the
     * same holds for the other rows, cards and footer rows.
     */
    public final IncludedRowBinding rowOne;

    public final IncludedRowBinding rowTwo;

    public final AppCompatImageView iconOne;

    public final TextView labelOne;

    public final TextView labelTwo;

    public final LinearLayout linearOne;

    public final LinearLayout linearTwo;

    public final AppCompatImageView iconTwo;

    public final IncludedRowBinding rowThree;

    public final IncludedRowBinding rowFour;

    public final AppCompatImageView iconThree;

    public final AppCompatImageView iconFour;

    public final IncludedItemBinding cardOne;

    public final IncludedItemBinding cardTwo;

    public final IncludedItemBinding cardThree;

    public final ProgressBar progressOne;

    public final ProgressBar progressTwo;

    public final ProgressBar progressThree;

    public final NonTouchRecyclerView recyclerView;

    public final LinearLayout footerLayout;

    public final IncludedRowBinding footerRowOne;

    public final IncludedRowBinding footerRowTwo;

    public final View dividerView;

    public final ConstraintLayout bottomLayout;

    public final TextView timeText;

    public final TextView dateText;

    public final TextView sizeText;

    public final TextView nameText;

    public final TextView pathText;

    public final TextView countText;

    public final TextView percentText;

    public final TextView speedText;

    public final TextView totalText;

    public final TextView usedText;

    public final TextView freeText;

    public final TextView hintText;

    public final TextView noteText;

    public final TextView warningText;

    public final TextView errorText;

    public final TextView messageText;

    public final TextView detailText;

    public final TextView summaryText;

    public final View topDivider;

    public final View bottomDivider;

    public final ImageView thumbnailImage;

    public final View overlayView;

    /**
     * Parameter order must match the argument list in bind exactly. Many parameters share a type,
     * so a swapped pair still compiles and silently wires the wrong view to a field.
     */
    private HomeScreenBinding2(
            @NonNull ConstraintLayout rootLayout,
            @NonNull RelativeLayout headerLayout,
            @NonNull ConstraintLayout contentLayout,
            @NonNull AppCompatImageView backIcon,
            @NonNull Button actionButton,
            @NonNull TextView titleText,
            @NonNull TextView subtitleText,
            @NonNull ConstraintLayout sectionOneLayout,
            @NonNull ConstraintLayout sectionTwoLayout,
            @NonNull ConstraintLayout sectionThreeLayout,
            @NonNull ConstraintLayout sectionFourLayout,
            @NonNull IncludedRowBinding rowOne,
            @NonNull IncludedRowBinding rowTwo,
            @NonNull AppCompatImageView iconOne,
            @NonNull TextView labelOne,
            @NonNull TextView labelTwo,
            @NonNull LinearLayout linearOne,
            @NonNull LinearLayout linearTwo,
            @NonNull AppCompatImageView iconTwo,
            @NonNull IncludedRowBinding rowThree,
            @NonNull IncludedRowBinding rowFour,
            @NonNull AppCompatImageView iconThree,
            @NonNull AppCompatImageView iconFour,
            @NonNull IncludedItemBinding cardOne,
            @NonNull IncludedItemBinding cardTwo,
            @NonNull IncludedItemBinding cardThree,
            @NonNull ProgressBar progressOne,
            @NonNull ProgressBar progressTwo,
            @NonNull ProgressBar progressThree,
            @NonNull NonTouchRecyclerView recyclerView,
            @NonNull LinearLayout footerLayout,
            @NonNull IncludedRowBinding footerRowOne,
            @NonNull IncludedRowBinding footerRowTwo,
            @NonNull View dividerView,
            @NonNull ConstraintLayout bottomLayout,
            @NonNull TextView timeText,
            @NonNull TextView dateText,
            @NonNull TextView sizeText,
            @NonNull TextView nameText,
            @NonNull TextView pathText,
            @NonNull TextView countText,
            @NonNull TextView percentText,
            @NonNull TextView speedText,
            @NonNull TextView totalText,
            @NonNull TextView usedText,
            @NonNull TextView freeText,
            @NonNull TextView hintText,
            @NonNull TextView noteText,
            @NonNull TextView warningText,
            @NonNull TextView errorText,
            @NonNull TextView messageText,
            @NonNull TextView detailText,
            @NonNull TextView summaryText,
            @NonNull View topDivider,
            @NonNull View bottomDivider,
            @NonNull ImageView thumbnailImage,
            @NonNull View overlayView
    ) {
        this.rootLayout = rootLayout;
        this.headerLayout = headerLayout;
        this.contentLayout = contentLayout;
        this.backIcon = backIcon;
        this.actionButton = actionButton;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.sectionOneLayout = sectionOneLayout;
        this.sectionTwoLayout = sectionTwoLayout;
        this.sectionThreeLayout = sectionThreeLayout;
        this.sectionFourLayout = sectionFourLayout;
        this.rowOne = rowOne;
        this.rowTwo = rowTwo;
        this.iconOne = iconOne;
        this.labelOne = labelOne;
        this.labelTwo = labelTwo;
        this.linearOne = linearOne;
        this.linearTwo = linearTwo;
        this.iconTwo = iconTwo;
        this.rowThree = rowThree;
        this.rowFour = rowFour;
        this.iconThree = iconThree;
        this.iconFour = iconFour;
        this.cardOne = cardOne;
        this.cardTwo = cardTwo;
        this.cardThree = cardThree;
        this.progressOne = progressOne;
        this.progressTwo = progressTwo;
        this.progressThree = progressThree;
        this.recyclerView = recyclerView;
        this.footerLayout = footerLayout;
        this.footerRowOne = footerRowOne;
        this.footerRowTwo = footerRowTwo;
        this.dividerView = dividerView;
        this.bottomLayout = bottomLayout;
        this.timeText = timeText;
        this.dateText = dateText;
        this.sizeText = sizeText;
        this.nameText = nameText;
        this.pathText = pathText;
        this.countText = countText;
        this.percentText = percentText;
        this.speedText = speedText;
        this.totalText = totalText;
        this.usedText = usedText;
        this.freeText = freeText;
        this.hintText = hintText;
        this.noteText = noteText;
        this.warningText = warningText;
        this.errorText = errorText;
        this.messageText = messageText;
        this.detailText = detailText;
        this.summaryText = summaryText;
        this.topDivider = topDivider;
        this.bottomDivider = bottomDivider;
        this.thumbnailImage = thumbnailImage;
        this.overlayView = overlayView;
    }

    @NonNull
    public static HomeScreenBinding2 bind(@NonNull View view) {
        int id;

        // id is reassigned before every lookup so the failure branch can name the exact resource
        // that was absent.
        id = ResourceIds.header_layout;
        RelativeLayout headerLayout = (RelativeLayout) ViewBindings.findChildViewById(view, id);
        if (headerLayout == null) {
            return throwMissingViewException(view, id);
        }

        id = ResourceIds.content_layout;
        ConstraintLayout contentLayout = (ConstraintLayout) ViewBindings.findChildViewById(view, id);
        if (contentLayout == null) {
            return throwMissingViewException(view, id);
        }

        id = ResourceIds.back_icon;
        AppCompatImageView backIcon = (AppCompatImageView) ViewBindings.findChildViewById(view, id);
        if (backIcon == null) {
            return throwMissingViewException(view, id);
        }

        id = ResourceIds.action_button;
        // Declared as Button. A layout that swaps in a view outside the Button hierarchy passes
        // the null check and fails the cast.
        Button actionButton = (Button) ViewBindings.findChildViewById(view, id);
        if (actionButton == null) {
            return throwMissingViewException(view, id);
        }

        id = ResourceIds.title_text;
        TextView titleText = (TextView) ViewBindings.findChildViewById(view, id);
        if (titleText == null) {
            return throwMissingViewException(view, id);
        }

        id = ResourceIds.subtitle_text;
        TextView subtitleText = (TextView) ViewBindings.findChildViewById(view, id);
        if (subtitleText == null) {
            return throwMissingViewException(view, id);
        }

        id = ResourceIds.section_one_layout;
        ConstraintLayout sectionOneLayout = (ConstraintLayout) ViewBindings.findChildViewById(view, id);
        if (sectionOneLayout == null) {
            return throwMissingViewException(view, id);
        }

        id = ResourceIds.section_two_layout;
        ConstraintLayout sectionTwoLayout = (ConstraintLayout) ViewBindings.findChildViewById(view, id);
        if (sectionTwoLayout == null) {
            return throwMissingViewException(view, id);
        }

        id = ResourceIds.section_three_layout;
        ConstraintLayout sectionThreeLayout = (ConstraintLayout) ViewBindings.findChildViewById(view, id);
        if (sectionThreeLayout == null) {
            return throwMissingViewException(view, id);
        }

        id = ResourceIds.section_four_layout;
        ConstraintLayout sectionFourLayout = (ConstraintLayout) ViewBindings.findChildViewById(view, id);
        if (sectionFourLayout == null) {
            return throwMissingViewException(view, id);
        }

        id = ResourceIds.row_one;
        // Included layouts are looked up as plain View with no cast. Only the include's root must
        // exist at this step; its type and contents are left to IncludedRowBinding.bind.
        View rowOneView = ViewBindings.findChildViewById(view, id);
        if (rowOneView == null) {
            return throwMissingViewException(view, id);
        }
        // The include's own root is passed, not this screen's root, so the nested binding resolves
        // IDs only inside that include. Two includes of the same layout can therefore reuse child
        // IDs without clashing.
        IncludedRowBinding rowOne = IncludedRowBinding.bind(rowOneView);

        id = ResourceIds.row_two;
        View rowTwoView = ViewBindings.findChildViewById(view, id);
        if (rowTwoView == null) {
            return throwMissingViewException(view, id);
        }
        IncludedRowBinding rowTwo = IncludedRowBinding.bind(rowTwoView);

        id = ResourceIds.icon_one;
        AppCompatImageView iconOne = (AppCompatImageView) ViewBindings.findChildViewById(view, id);
        if (iconOne == null) {
            return throwMissingViewException(view, id);
        }

        id = ResourceIds.label_one;
        TextView labelOne = (TextView) ViewBindings.findChildViewById(view, id);
        if (labelOne == null) {
            return throwMissingViewException(view, id);
        }

        id = ResourceIds.label_two;
        TextView labelTwo = (TextView) ViewBindings.findChildViewById(view, id);
        if (labelTwo == null) {
            return throwMissingViewException(view, id);
        }

        id = ResourceIds.linear_one;
        LinearLayout linearOne = (LinearLayout) ViewBindings.findChildViewById(view, id);
        if (linearOne == null) {
            return throwMissingViewException(view, id);
        }

        id = ResourceIds.linear_two;
        LinearLayout linearTwo = (LinearLayout) ViewBindings.findChildViewById(view, id);
        if (linearTwo == null) {
            return throwMissingViewException(view, id);
        }

        id = ResourceIds.icon_two;
        AppCompatImageView iconTwo = (AppCompatImageView) ViewBindings.findChildViewById(view, id);
        if (iconTwo == null) {
            return throwMissingViewException(view, id);
        }

        id = ResourceIds.row_three;
        View rowThreeView = ViewBindings.findChildViewById(view, id);
        if (rowThreeView == null) {
            return throwMissingViewException(view, id);
        }
        IncludedRowBinding rowThree = IncludedRowBinding.bind(rowThreeView);

        id = ResourceIds.row_four;
        View rowFourView = ViewBindings.findChildViewById(view, id);
        if (rowFourView == null) {
            return throwMissingViewException(view, id);
        }
        IncludedRowBinding rowFour = IncludedRowBinding.bind(rowFourView);

        id = ResourceIds.icon_three;
        AppCompatImageView iconThree = (AppCompatImageView) ViewBindings.findChildViewById(view, id);
        if (iconThree == null) {
            return throwMissingViewException(view, id);
        }

        id = ResourceIds.icon_four;
        AppCompatImageView iconFour = (AppCompatImageView) ViewBindings.findChildViewById(view, id);
        if (iconFour == null) {
            return throwMissingViewException(view, id);
        }

        id = ResourceIds.card_one;
        // Cards follow the same two-step pattern as rows: null check on the include root here,
        // then IncludedItemBinding.bind on that root.
        View cardOneView = ViewBindings.findChildViewById(view, id);
        if (cardOneView == null) {
            return throwMissingViewException(view, id);
        }
        IncludedItemBinding cardOne = IncludedItemBinding.bind(cardOneView);

        id = ResourceIds.card_two;
        View cardTwoView = ViewBindings.findChildViewById(view, id);
        if (cardTwoView == null) {
            return throwMissingViewException(view, id);
        }
        IncludedItemBinding cardTwo = IncludedItemBinding.bind(cardTwoView);

        id = ResourceIds.card_three;
        View cardThreeView = ViewBindings.findChildViewById(view, id);
        if (cardThreeView == null) {
            return throwMissingViewException(view, id);
        }
        IncludedItemBinding cardThree = IncludedItemBinding.bind(cardThreeView);

        id = ResourceIds.progress_one;
        ProgressBar progressOne = (ProgressBar) ViewBindings.findChildViewById(view, id);
        if (progressOne == null) {
            return throwMissingViewException(view, id);
        }

        id = ResourceIds.progress_two;
        ProgressBar progressTwo = (ProgressBar) ViewBindings.findChildViewById(view, id);
        if (progressTwo == null) {
            return throwMissingViewException(view, id);
        }

        id = ResourceIds.progress_three;
        ProgressBar progressThree = (ProgressBar) ViewBindings.findChildViewById(view, id);
        if (progressThree == null) {
            return throwMissingViewException(view, id);
        }

        id = ResourceIds.recycler_view;
        // Requires the custom NonTouchRecyclerView, or a subclass, under this ID. A stock
        // RecyclerView here fails the cast, not the null check.
        NonTouchRecyclerView recyclerView = (NonTouchRecyclerView) ViewBindings.findChildViewById(view, id);
        if (recyclerView == null) {
            return throwMissingViewException(view, id);
        }

        id = ResourceIds.footer_layout;
        LinearLayout footerLayout = (LinearLayout) ViewBindings.findChildViewById(view, id);
        if (footerLayout == null) {
            return throwMissingViewException(view, id);
        }

        id = ResourceIds.footer_row_one;
        View footerRowOneView = ViewBindings.findChildViewById(view, id);
        if (footerRowOneView == null) {
            return throwMissingViewException(view, id);
        }
        IncludedRowBinding footerRowOne = IncludedRowBinding.bind(footerRowOneView);

        id = ResourceIds.footer_row_two;
        View footerRowTwoView = ViewBindings.findChildViewById(view, id);
        if (footerRowTwoView == null) {
            return throwMissingViewException(view, id);
        }
        IncludedRowBinding footerRowTwo = IncludedRowBinding.bind(footerRowTwoView);

        id = ResourceIds.divider_view;
        // Kept as plain View with no cast, so any view type may sit under this ID. The same
        // applies to the other dividers and the overlay.
        View dividerView = ViewBindings.findChildViewById(view, id);
        if (dividerView == null) {
            return throwMissingViewException(view, id);
        }

        id = ResourceIds.bottom_layout;
        ConstraintLayout bottomLayout = (ConstraintLayout) ViewBindings.findChildViewById(view, id);
        if (bottomLayout == null) {
            return throwMissingViewException(view, id);
        }

        id = ResourceIds.time_text;
        TextView timeText = (TextView) ViewBindings.findChildViewById(view, id);
        if (timeText == null) {
            return throwMissingViewException(view, id);
        }

        id = ResourceIds.date_text;
        TextView dateText = (TextView) ViewBindings.findChildViewById(view, id);
        if (dateText == null) {
            return throwMissingViewException(view, id);
        }

        id = ResourceIds.size_text;
        TextView sizeText = (TextView) ViewBindings.findChildViewById(view, id);
        if (sizeText == null) {
            return throwMissingViewException(view, id);
        }

        id = ResourceIds.name_text;
        TextView nameText = (TextView) ViewBindings.findChildViewById(view, id);
        if (nameText == null) {
            return throwMissingViewException(view, id);
        }

        id = ResourceIds.path_text;
        TextView pathText = (TextView) ViewBindings.findChildViewById(view, id);
        if (pathText == null) {
            return throwMissingViewException(view, id);
        }

        id = ResourceIds.count_text;
        TextView countText = (TextView) ViewBindings.findChildViewById(view, id);
        if (countText == null) {
            return throwMissingViewException(view, id);
        }

        id = ResourceIds.percent_text;
        TextView percentText = (TextView) ViewBindings.findChildViewById(view, id);
        if (percentText == null) {
            return throwMissingViewException(view, id);
        }

        id = ResourceIds.speed_text;
        TextView speedText = (TextView) ViewBindings.findChildViewById(view, id);
        if (speedText == null) {
            return throwMissingViewException(view, id);
        }

        id = ResourceIds.total_text;
        TextView totalText = (TextView) ViewBindings.findChildViewById(view, id);
        if (totalText == null) {
            return throwMissingViewException(view, id);
        }

        id = ResourceIds.used_text;
        TextView usedText = (TextView) ViewBindings.findChildViewById(view, id);
        if (usedText == null) {
            return throwMissingViewException(view, id);
        }

        id = ResourceIds.free_text;
        TextView freeText = (TextView) ViewBindings.findChildViewById(view, id);
        if (freeText == null) {
            return throwMissingViewException(view, id);
        }

        id = ResourceIds.hint_text;
        TextView hintText = (TextView) ViewBindings.findChildViewById(view, id);
        if (hintText == null) {
            return throwMissingViewException(view, id);
        }

        id = ResourceIds.note_text;
        TextView noteText = (TextView) ViewBindings.findChildViewById(view, id);
        if (noteText == null) {
            return throwMissingViewException(view, id);
        }

        id = ResourceIds.warning_text;
        TextView warningText = (TextView) ViewBindings.findChildViewById(view, id);
        if (warningText == null) {
            return throwMissingViewException(view, id);
        }

        id = ResourceIds.error_text;
        TextView errorText = (TextView) ViewBindings.findChildViewById(view, id);
        if (errorText == null) {
            return throwMissingViewException(view, id);
        }

        id = ResourceIds.message_text;
        TextView messageText = (TextView) ViewBindings.findChildViewById(view, id);
        if (messageText == null) {
            return throwMissingViewException(view, id);
        }

        id = ResourceIds.detail_text;
        TextView detailText = (TextView) ViewBindings.findChildViewById(view, id);
        if (detailText == null) {
            return throwMissingViewException(view, id);
        }

        id = ResourceIds.summary_text;
        TextView summaryText = (TextView) ViewBindings.findChildViewById(view, id);
        if (summaryText == null) {
            return throwMissingViewException(view, id);
        }

        id = ResourceIds.top_divider;
        View topDivider = ViewBindings.findChildViewById(view, id);
        if (topDivider == null) {
            return throwMissingViewException(view, id);
        }

        id = ResourceIds.bottom_divider;
        View bottomDivider = ViewBindings.findChildViewById(view, id);
        if (bottomDivider == null) {
            return throwMissingViewException(view, id);
        }

        id = ResourceIds.thumbnail_image;
        ImageView thumbnailImage = (ImageView) ViewBindings.findChildViewById(view, id);
        if (thumbnailImage == null) {
            return throwMissingViewException(view, id);
        }

        id = ResourceIds.overlay_view;
        View overlayView = ViewBindings.findChildViewById(view, id);
        if (overlayView == null) {
            return throwMissingViewException(view, id);
        }

        // The root cast happens here, after all children are found. On failure no partial binding
        // is ever returned, because each missing ID throws first.
        return new HomeScreenBinding2(
                (ConstraintLayout) view,
                headerLayout,
                contentLayout,
                backIcon,
                actionButton,
                titleText,
                subtitleText,
                sectionOneLayout,
                sectionTwoLayout,
                sectionThreeLayout,
                sectionFourLayout,
                rowOne,
                rowTwo,
                iconOne,
                labelOne,
                labelTwo,
                linearOne,
                linearTwo,
                iconTwo,
                rowThree,
                rowFour,
                iconThree,
                iconFour,
                cardOne,
                cardTwo,
                cardThree,
                progressOne,
                progressTwo,
                progressThree,
                recyclerView,
                footerLayout,
                footerRowOne,
                footerRowTwo,
                dividerView,
                bottomLayout,
                timeText,
                dateText,
                sizeText,
                nameText,
                pathText,
                countText,
                percentText,
                speedText,
                totalText,
                usedText,
                freeText,
                hintText,
                noteText,
                warningText,
                errorText,
                messageText,
                detailText,
                summaryText,
                topDivider,
                bottomDivider,
                thumbnailImage,
                overlayView
        );
    }

    @NonNull
    public static HomeScreenBinding2 inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static HomeScreenBinding2 inflate(
            @NonNull LayoutInflater inflater,
            ViewGroup parent,
            boolean attachToRoot) {
        // false is always passed to the inflater, even when attaching. Passing a parent still lets
        // the inflater build LayoutParams from it, and the manual addView below keeps the return
        // value as this layout's root rather than the parent.
        View root = inflater.inflate(LayoutIds.home_screen, parent, false);
        if (attachToRoot) {
            parent.addView(root);
        }
        // bind runs after attaching, so a missing view throws while the root is already a child of
        // parent.
        return bind(root);
    }

    @NonNull
    private static HomeScreenBinding2 throwMissingViewException(@NonNull View view, int id) {
        String message = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(message));
    }

    @NonNull
    public ConstraintLayout getRoot() {
        return rootLayout;
    }
}
