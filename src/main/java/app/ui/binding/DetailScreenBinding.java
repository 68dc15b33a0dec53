/*
 * Gives typed access to the views of the detail_screen layout, so callers do not repeat id
 * lookups. Either inflate overload builds the tree from LayoutIds.detail_screen and hands it to
 * bind; a caller may also pass an already inflated tree straight to bind. bind resolves
 * twenty-nine descendants by id in a fixed order, stops at the first one that is absent and
 * throws. Otherwise it passes them all to the private constructor, which only stores them. The
 * view under item_include is handed to NativeAdCardBinding2.bind, and the result is kept as
 * itemBinding.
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

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import app.ids.LayoutIds;
import app.ids.ResourceIds;

/**
 * Instances come only from bind, since the constructor is private, and every field is final. A
 * binding therefore refers to one inflated tree for its whole life and must be rebuilt for another
 * tree.
 */
public final class DetailScreenBinding {
    public final ImageView arrowImage;
    public final ImageView avatarImage;
    public final ConstraintLayout cardLayout;
    /**
     * nameInput and commentInput are EditText, so a plain TextView declared at name_input or
     * comment_input fails the cast in bind with ClassCastException.
     */
    public final EditText commentInput;
    /**
     * Looked up under ResourceIds.bottom_layout and cast to ConstraintLayout. HomeScreenBinding
     * casts the same id to LinearLayout, so each layout must declare the class its binding
     * expects.
     */
    public final ConstraintLayout constraintContainer;
    public final ImageView coverImage;
    /**
     * No id is looked up for this panel: bind stores the root RelativeLayout here as well, so
     * firstPanel and getRootView() return the same object.
     */
    public final RelativeLayout firstPanel;
    /**
     * Uses ResourceIds.detail_footer_layout, not the footer_layout id that HomeScreenBinding
     * reads.
     */
    public final LinearLayout footerLayout;
    /**
     * Resolved from ResourceIds.overlay_view and held as a plain View, so no cast is applied and
     * any View class at that id is accepted.
     */
    public final View dividerView;
    /**
     * Holds the value NativeAdCardBinding2.bind returns for the view found under
     * ResourceIds.item_include.
     */
    public final NativeAdCardBinding2 itemBinding;
    public final TextView labelOne;
    public final TextView labelThree;
    public final TextView labelTwo;
    public final ImageView logoImage;
    public final EditText nameInput;
    /**
     * Found under ResourceIds.loading_bar, the same id HomeScreenBinding reads into loadingBar.
     */
    public final ProgressBar progressBar;
    public final RecyclerView recyclerView;
    /**
     * row1Layout and row3Layout come from ResourceIds.header_layout and
     * ResourceIds.content_layout; the other rows use their own rowN_layout ids.
     */
    public final LinearLayout row1Layout;
    public final LinearLayout row2Layout;
    public final LinearLayout row3Layout;
    public final LinearLayout row4Layout;
    public final LinearLayout row5Layout;
    public final LinearLayout row6Layout;
    public final LinearLayout row7Layout;
    public final LinearLayout row8Layout;
    public final LinearLayout row9Layout;
    public final RelativeLayout secondPanel;
    public final SeekBar seekBar;
    public final TextView subtitleText;
    public final TextView titleText;
    /**
     * The outermost view of the tree, exposed through getRootView() and also passed in as
     * firstPanel.
     */
    private final RelativeLayout rootView;

    /**
     * Only stores its arguments. The parameter order differs from the field declaration order, so
     * a positional call must follow this signature, as bind does.
     */
    private DetailScreenBinding(RelativeLayout rootView2, ImageView avatarImage2, ImageView coverImage2, ConstraintLayout cardLayout2, ImageView logoImage2, LinearLayout row1Layout2, LinearLayout row2Layout2, LinearLayout row3Layout2, ImageView arrowImage2, LinearLayout row4Layout2, LinearLayout row5Layout2, LinearLayout row6Layout2, LinearLayout row7Layout2, LinearLayout row8Layout2, ConstraintLayout constraintContainer2, LinearLayout row9Layout2, ProgressBar progressBar2, RecyclerView recyclerView2, SeekBar seekBar2, RelativeLayout firstPanel2, RelativeLayout secondPanel2, LinearLayout footerLayout2, NativeAdCardBinding2 itemBinding2, TextView titleText2, TextView subtitleText2, EditText nameInput2, TextView labelOne2, TextView labelTwo2, TextView labelThree2, EditText commentInput2, View dividerView2) {
        this.rootView = rootView2;
        this.avatarImage = avatarImage2;
        this.coverImage = coverImage2;
        this.cardLayout = cardLayout2;
        this.logoImage = logoImage2;
        this.row1Layout = row1Layout2;
        this.row2Layout = row2Layout2;
        this.row3Layout = row3Layout2;
        this.arrowImage = arrowImage2;
        this.row4Layout = row4Layout2;
        this.row5Layout = row5Layout2;
        this.row6Layout = row6Layout2;
        this.row7Layout = row7Layout2;
        this.row8Layout = row8Layout2;
        this.constraintContainer = constraintContainer2;
        this.row9Layout = row9Layout2;
        this.progressBar = progressBar2;
        this.recyclerView = recyclerView2;
        this.seekBar = seekBar2;
        this.firstPanel = firstPanel2;
        this.secondPanel = secondPanel2;
        this.footerLayout = footerLayout2;
        this.itemBinding = itemBinding2;
        this.titleText = titleText2;
        this.subtitleText = subtitleText2;
        this.nameInput = nameInput2;
        this.labelOne = labelOne2;
        this.labelTwo = labelTwo2;
        this.labelThree = labelThree2;
        this.commentInput = commentInput2;
        this.dividerView = dividerView2;
    }

    /**
     * Returns the top of the bound tree, which is the same RelativeLayout that bind was given.
     */
    public RelativeLayout getRootView() {
        return this.rootView;
    }

    /**
     * Shorthand for inflating with no parent: the tree is not attached, and its root gets no
     * layout params built from a parent.
     */
    public static DetailScreenBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Always inflates with attachToRoot false, so inflate returns the layout root rather than the
     * parent, and then attaches it by hand. Passing parent still lets the inflater build layout
     * params from it. With attachToParent true the parent must be non-null, or addView throws
     * NullPointerException.
     */
    public static DetailScreenBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(LayoutIds.detail_screen, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // bind runs after any attach, so if a required view is missing the exception is thrown
        // while the tree is already inside parent.
        return bind(root);
    }

    /**
     * Each required view is checked in turn, one nesting level per hit, and the first null falls
     * out of every level to the throw below. id is reassigned before each lookup, so at the throw
     * it holds the id of the missing view. findChildViewById searches only the children of
     * rootView2 and their descendants, never rootView2 itself, and returns null when rootView2 is
     * not a ViewGroup. In that case the message names avatar_image.
     */
    public static DetailScreenBinding bind(View rootView2) {
        int id = ResourceIds.avatar_image;
        // Each cast to a concrete widget class throws ClassCastException if the layout declares a
        // different class at that id, before any later id is tried.
        ImageView avatarImage2 = (ImageView) ViewBindings.findChildViewById(rootView2, id);
        if (avatarImage2 != null) {
            id = ResourceIds.cover_image;
            ImageView coverImage2 = (ImageView) ViewBindings.findChildViewById(rootView2, id);
            if (coverImage2 != null) {
                id = ResourceIds.card_layout;
                ConstraintLayout cardLayout2 = (ConstraintLayout) ViewBindings.findChildViewById(rootView2, id);
                if (cardLayout2 != null) {
                    id = ResourceIds.logo_image;
                    ImageView logoImage2 = (ImageView) ViewBindings.findChildViewById(rootView2, id);
                    if (logoImage2 != null) {
                        // Example: if header_layout is absent, id still holds
                        // ResourceIds.header_layout when control falls out, and the message names
                        // that resource, even though the field it would fill is row1Layout.
                        id = ResourceIds.header_layout;
                        LinearLayout row1Layout2 = (LinearLayout) ViewBindings.findChildViewById(rootView2, id);
                        if (row1Layout2 != null) {
                            id = ResourceIds.row2_layout;
                            LinearLayout row2Layout2 = (LinearLayout) ViewBindings.findChildViewById(rootView2, id);
                            if (row2Layout2 != null) {
                                id = ResourceIds.content_layout;
                                LinearLayout row3Layout2 = (LinearLayout) ViewBindings.findChildViewById(rootView2, id);
                                if (row3Layout2 != null) {
                                    id = ResourceIds.arrow_image;
                                    ImageView arrowImage2 = (ImageView) ViewBindings.findChildViewById(rootView2, id);
                                    if (arrowImage2 != null) {
                                        id = ResourceIds.row4_layout;
                                        LinearLayout row4Layout2 = (LinearLayout) ViewBindings.findChildViewById(rootView2, id);
                                        if (row4Layout2 != null) {
                                            id = ResourceIds.row5_layout;
                                            LinearLayout row5Layout2 = (LinearLayout) ViewBindings.findChildViewById(rootView2, id);
                                            if (row5Layout2 != null) {
                                                id = ResourceIds.row6_layout;
                                                LinearLayout row6Layout2 = (LinearLayout) ViewBindings.findChildViewById(rootView2, id);
                                                if (row6Layout2 != null) {
                                                    id = ResourceIds.row7_layout;
                                                    LinearLayout row7Layout2 = (LinearLayout) ViewBindings.findChildViewById(rootView2, id);
                                                    if (row7Layout2 != null) {
                                                        id = ResourceIds.row8_layout;
                                                        LinearLayout row8Layout2 = (LinearLayout) ViewBindings.findChildViewById(rootView2, id);
                                                        if (row8Layout2 != null) {
                                                            id = ResourceIds.bottom_layout;
                                                            ConstraintLayout constraintContainer2 = (ConstraintLayout) ViewBindings.findChildViewById(rootView2, id);
                                                            if (constraintContainer2 != null) {
                                                                id = ResourceIds.row9_layout;
                                                                LinearLayout row9Layout2 = (LinearLayout) ViewBindings.findChildViewById(rootView2, id);
                                                                if (row9Layout2 != null) {
                                                                    id = ResourceIds.loading_bar;
                                                                    ProgressBar progressBar2 = (ProgressBar) ViewBindings.findChildViewById(rootView2, id);
                                                                    if (progressBar2 != null) {
                                                                        id = ResourceIds.recycler_view;
                                                                        RecyclerView recyclerView2 = (RecyclerView) ViewBindings.findChildViewById(rootView2, id);
                                                                        if (recyclerView2 != null) {
                                                                            id = ResourceIds.seek_bar;
                                                                            SeekBar seekBar2 = (SeekBar) ViewBindings.findChildViewById(rootView2, id);
                                                                            if (seekBar2 != null) {
                                                                                // The root is cast here, after seek_bar is found. A
                                                                                // root that is not a RelativeLayout throws
                                                                                // ClassCastException only if the first eighteen
                                                                                // lookups succeed; otherwise the missing-view
                                                                                // exception is thrown first.
                                                                                RelativeLayout relativeLayout = (RelativeLayout) rootView2;
                                                                                // There is no lookup for firstPanel: the cast root
                                                                                // above fills both the rootView and firstPanel
                                                                                // positions of the constructor.
                                                                                id = ResourceIds.second_panel;
                                                                                RelativeLayout secondPanel2 = (RelativeLayout) ViewBindings.findChildViewById(rootView2, id);
                                                                                if (secondPanel2 != null) {
                                                                                    id = ResourceIds.detail_footer_layout;
                                                                                    LinearLayout footerLayout2 = (LinearLayout) ViewBindings.findChildViewById(rootView2, id);
                                                                                    if (footerLayout2 != null) {
                                                                                        id = ResourceIds.item_include;
                                                                                        // The include is fetched as a plain View and bound
                                                                                        // as a whole before the next id is tried. Anything
                                                                                        // that NativeAdCardBinding2.bind throws leaves this
                                                                                        // method before title and input lookups run.
                                                                                        View view = ViewBindings.findChildViewById(rootView2, id);
                                                                                        if (view != null) {
                                                                                            NativeAdCardBinding2 itemBinding2 = NativeAdCardBinding2.bind(view);
                                                                                            id = ResourceIds.detail_title_text;
                                                                                            TextView titleText2 = (TextView) ViewBindings.findChildViewById(rootView2, id);
                                                                                            if (titleText2 != null) {
                                                                                                id = ResourceIds.detail_subtitle_text;
                                                                                                TextView subtitleText2 = (TextView) ViewBindings.findChildViewById(rootView2, id);
                                                                                                if (subtitleText2 != null) {
                                                                                                    id = ResourceIds.name_input;
                                                                                                    EditText nameInput2 = (EditText) ViewBindings.findChildViewById(rootView2, id);
                                                                                                    if (nameInput2 != null) {
                                                                                                        id = ResourceIds.label_one;
                                                                                                        TextView labelOne2 = (TextView) ViewBindings.findChildViewById(rootView2, id);
                                                                                                        if (labelOne2 != null) {
                                                                                                            id = ResourceIds.label_two;
                                                                                                            TextView labelTwo2 = (TextView) ViewBindings.findChildViewById(rootView2, id);
                                                                                                            if (labelTwo2 != null) {
                                                                                                                id = ResourceIds.label_three;
                                                                                                                TextView labelThree2 = (TextView) ViewBindings.findChildViewById(rootView2, id);
                                                                                                                if (labelThree2 != null) {
                                                                                                                    id = ResourceIds.comment_input;
                                                                                                                    EditText commentInput2 = (EditText) ViewBindings.findChildViewById(rootView2, id);
                                                                                                                    if (commentInput2 != null) {
                                                                                                                        id = ResourceIds.overlay_view;
                                                                                                                        // overlay_view is the last required id, and it is
                                                                                                                        // stored with no cast.
                                                                                                                        View dividerView2 = ViewBindings.findChildViewById(rootView2, id);
                                                                                                                        if (dividerView2 != null) {
                                                                                                                            // relativeLayout appears twice in the argument list,
                                                                                                                            // filling both rootView and firstPanel.
                                                                                                                            return new DetailScreenBinding(relativeLayout, avatarImage2, coverImage2, cardLayout2, logoImage2, row1Layout2, row2Layout2, row3Layout2, arrowImage2, row4Layout2, row5Layout2, row6Layout2, row7Layout2, row8Layout2, constraintContainer2, row9Layout2, progressBar2, recyclerView2, seekBar2, relativeLayout, secondPanel2, footerLayout2, itemBinding2, titleText2, subtitleText2, nameInput2, labelOne2, labelTwo2, labelThree2, commentInput2, dividerView2);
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
        // Reached from every failed check. getResourceName turns the numeric id into its
        // package:type/entry form for the message. If the id has no resource entry,
        // getResourceName throws Resources.NotFoundException instead of this exception.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView2.getResources().getResourceName(id)));
    }
}
