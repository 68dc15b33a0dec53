/*
 * Binds one large layout: its root plus dozens of cards, rows, images, lists and text views, and
 * three included sub-layouts, each exposed as a public final field. Control runs from either
 * inflate overload into bind, which looks every child up by id in a fixed order, casts it to its
 * declared type and throws on the first one missing; included layouts are handed to their own
 * binding classes' bind methods. Only after every lookup succeeds does bind call the private
 * constructor, so a returned instance never holds a null view field. Field order, constructor
 * parameter order and bind's lookup order all match.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.imageview.ShapeableImageView;

import app.ids.LayoutIds;
import app.ids.ResourceIds;
import androidx.viewbinding.ViewBindings;

/**
 * View binding for layout {@link LayoutIds#j}.
 *
 * <p>Holds the root view, its child views and the bindings of the
 * included layouts.
 */
public final class ScreenBinding {

    /** Root of {@link LayoutIds#j}: a {@link ConstraintLayout}. */
    private final ConstraintLayout rootView;

    /**
     * These four fields come from the first four lookups in bind; like every other view field
     * here, each is set once and is non-null on any constructed instance.
     */
    public final RelativeLayout relativeHeader;
    public final CardView cardHeaderLeft;
    public final CardView cardHeaderCenter;
    public final CardView cardHeaderRight;

    /**
     * Six row layouts resolved in this order; ConstraintLayout is what bind casts to, so if the
     * layout file uses another container class under one of these ids, bind throws
     * ClassCastException.
     */
    public final ConstraintLayout layoutRow1;
    public final ConstraintLayout layoutRow2;
    public final ConstraintLayout layoutRow3;
    public final ConstraintLayout layoutRow4;
    public final ConstraintLayout layoutRow5;
    public final ConstraintLayout layoutRow6;

    /**
     * Cards and row layouts interleave here because field order follows the order in which bind
     * looks them up, and the constructor parameters copy it; a new view needs a field, a
     * parameter, an assignment, a lookup and a constructor argument, all added at matching
     * positions.
     */
    public final CardView cardRow1;
    public final CardView cardRow2;
    public final CardView cardRow3;
    public final CardView cardRow4;
    public final ConstraintLayout layoutRow7;
    public final ConstraintLayout layoutRow8;

    /**
     * Thirteen further cards continue the numbering from cardRow4 and are bound in that numeric
     * order, each from its own id.
     */
    public final CardView cardRow5;
    public final CardView cardRow6;
    public final CardView cardRow7;
    public final CardView cardRow8;
    public final CardView cardRow9;
    public final CardView cardRow10;
    public final CardView cardRow11;
    public final CardView cardRow12;
    public final CardView cardRow13;
    public final CardView cardRow14;
    public final CardView cardRow15;
    public final CardView cardRow16;
    public final CardView cardRow17;

    /**
     * Image fields mix ShapeableImageView and ImageView; a field declared ShapeableImageView needs
     * that class or a subclass in the layout, while an ImageView field accepts any image view
     * subclass, ShapeableImageView included.
     */
    public final ShapeableImageView imageAvatar;
    public final ImageView imageIconOne;
    public final ImageView imageIconTwo;
    public final ImageView imageIconThree;

    /**
     * Seven more image fields, bound after the four above and before the first included layout.
     */
    public final ShapeableImageView imageBanner;
    public final ShapeableImageView imageThumbnailOne;
    public final ShapeableImageView imageThumbnailTwo;
    public final ImageView imageIconFour;
    public final ImageView imageIconFive;
    public final ShapeableImageView imageLogo;
    public final ImageView imageIconSix;

    /**
     * Holds the binding of an included layout rather than a view; the included layout's children
     * are reached through this object's own fields, which ItemDetailBinding.bind set from the view
     * that bind found.
     */
    public final ItemDetailBinding includedSection;
    /**
     * A content container and then six list layouts, resolved in this order right after the
     * included section.
     */
    public final ConstraintLayout layoutContent;
    public final LinearLayout layoutList1;
    public final LinearLayout layoutList2;
    public final LinearLayout layoutList3;
    public final LinearLayout layoutList4;
    public final LinearLayout layoutList5;
    public final LinearLayout layoutList6;

    /**
     * Two footer containers precede layoutFooter and the third follows it; that position is kept
     * in the constructor so the arguments line up.
     */
    public final RelativeLayout relativeFooter1;
    public final RelativeLayout relativeFooter2;
    /** The root view itself, also exposed as a field. */
    public final ConstraintLayout layoutFooter;
    public final RelativeLayout relativeFooter3;
    /**
     * Two further included layouts, each held through its own binding type; the two use different
     * binding classes from each other and from includedSection.
     */
    public final ShimmerFrameBinding includedPanel1;
    public final ShimmerPlaceholderBinding includedPanel2;
    /**
     * The last views bound: a bottom container, four text views and a divider.
     */
    public final LinearLayout layoutBottom;
    public final TextView textTitle;
    public final TextView textSubtitle;
    public final TextView textCaption;
    public final TextView textFooter;
    /**
     * Typed as plain View, so bind applies no cast and any view class with this id is accepted.
     */
    public final View dividerView;

    /**
     * Private, so bind is the only way to get an instance; all parameters are positional and many
     * share a type, so two same-typed arguments swapped in the call still compile. For example,
     * passing cardRow5 where cardRow6 belongs leaves the cardRow6 field pointing at the fifth
     * card.
     */
    private ScreenBinding(
            ConstraintLayout rootView,
            RelativeLayout relativeHeader,
            CardView cardHeaderLeft,
            CardView cardHeaderCenter,
            CardView cardHeaderRight,
            ConstraintLayout layoutRow1,
            ConstraintLayout layoutRow2,
            ConstraintLayout layoutRow3,
            ConstraintLayout layoutRow4,
            ConstraintLayout layoutRow5,
            ConstraintLayout layoutRow6,
            CardView cardRow1,
            CardView cardRow2,
            CardView cardRow3,
            CardView cardRow4,
            ConstraintLayout layoutRow7,
            ConstraintLayout layoutRow8,
            CardView cardRow5,
            CardView cardRow6,
            CardView cardRow7,
            CardView cardRow8,
            CardView cardRow9,
            CardView cardRow10,
            CardView cardRow11,
            CardView cardRow12,
            CardView cardRow13,
            CardView cardRow14,
            CardView cardRow15,
            CardView cardRow16,
            CardView cardRow17,
            ShapeableImageView imageAvatar,
            ImageView imageIconOne,
            ImageView imageIconTwo,
            ImageView imageIconThree,
            ShapeableImageView imageBanner,
            ShapeableImageView imageThumbnailOne,
            ShapeableImageView imageThumbnailTwo,
            ImageView imageIconFour,
            ImageView imageIconFive,
            ShapeableImageView imageLogo,
            ImageView imageIconSix,
            ItemDetailBinding includedSection,
            ConstraintLayout layoutContent,
            LinearLayout layoutList1,
            LinearLayout layoutList2,
            LinearLayout layoutList3,
            LinearLayout layoutList4,
            LinearLayout layoutList5,
            LinearLayout layoutList6,
            RelativeLayout relativeFooter1,
            RelativeLayout relativeFooter2,
            ConstraintLayout layoutFooter,
            RelativeLayout relativeFooter3,
            ShimmerFrameBinding includedPanel1,
            ShimmerPlaceholderBinding includedPanel2,
            LinearLayout layoutBottom,
            TextView textTitle,
            TextView textSubtitle,
            TextView textCaption,
            TextView textFooter,
            View dividerView) {
        // Each assignment stores the reference it was given, so the binding holds the live views
        // of the tree and any state set through a field changes that view directly.
        this.rootView = rootView;
        this.relativeHeader = relativeHeader;
        this.cardHeaderLeft = cardHeaderLeft;
        this.cardHeaderCenter = cardHeaderCenter;
        this.cardHeaderRight = cardHeaderRight;
        this.layoutRow1 = layoutRow1;
        this.layoutRow2 = layoutRow2;
        this.layoutRow3 = layoutRow3;
        this.layoutRow4 = layoutRow4;
        this.layoutRow5 = layoutRow5;
        this.layoutRow6 = layoutRow6;
        this.cardRow1 = cardRow1;
        this.cardRow2 = cardRow2;
        this.cardRow3 = cardRow3;
        this.cardRow4 = cardRow4;
        this.layoutRow7 = layoutRow7;
        this.layoutRow8 = layoutRow8;
        this.cardRow5 = cardRow5;
        this.cardRow6 = cardRow6;
        this.cardRow7 = cardRow7;
        this.cardRow8 = cardRow8;
        this.cardRow9 = cardRow9;
        this.cardRow10 = cardRow10;
        this.cardRow11 = cardRow11;
        this.cardRow12 = cardRow12;
        this.cardRow13 = cardRow13;
        this.cardRow14 = cardRow14;
        this.cardRow15 = cardRow15;
        this.cardRow16 = cardRow16;
        this.cardRow17 = cardRow17;
        this.imageAvatar = imageAvatar;
        this.imageIconOne = imageIconOne;
        this.imageIconTwo = imageIconTwo;
        this.imageIconThree = imageIconThree;
        this.imageBanner = imageBanner;
        this.imageThumbnailOne = imageThumbnailOne;
        this.imageThumbnailTwo = imageThumbnailTwo;
        this.imageIconFour = imageIconFour;
        this.imageIconFive = imageIconFive;
        this.imageLogo = imageLogo;
        this.imageIconSix = imageIconSix;
        this.includedSection = includedSection;
        this.layoutContent = layoutContent;
        this.layoutList1 = layoutList1;
        this.layoutList2 = layoutList2;
        this.layoutList3 = layoutList3;
        this.layoutList4 = layoutList4;
        this.layoutList5 = layoutList5;
        this.layoutList6 = layoutList6;
        this.relativeFooter1 = relativeFooter1;
        this.relativeFooter2 = relativeFooter2;
        // Receives the same object as rootView, so layoutFooter and getRootView return one
        // instance.
        this.layoutFooter = layoutFooter;
        this.relativeFooter3 = relativeFooter3;
        this.includedPanel1 = includedPanel1;
        this.includedPanel2 = includedPanel2;
        this.layoutBottom = layoutBottom;
        this.textTitle = textTitle;
        this.textSubtitle = textSubtitle;
        this.textCaption = textCaption;
        this.textFooter = textFooter;
        this.dividerView = dividerView;
    }

    /**
     * Returns the root with its concrete ConstraintLayout type, the same object that was passed to
     * bind or produced by inflate.
     */
    public ConstraintLayout getRootView() {
        return rootView;
    }

    /**
     * Inflate from a {@link LayoutInflater} without attaching to a parent.
     */
    public static ScreenBinding inflate(LayoutInflater inflater) {
        // A null parent is fine here because attachToParent is false, so the parent is never
        // dereferenced; the inflated root then gets no layout params derived from a parent.
        return inflate(inflater, null, false);
    }

    /**
     * Inflate from a {@link LayoutInflater} optionally attaching to a parent.
     */
    public static ScreenBinding inflate(
            LayoutInflater inflater,
            ViewGroup parent,
            boolean attachToParent) {
        // The parent is given so the inflater can build layout params that suit it, but attaching
        // is deferred to the next step.
        View view = inflater.inflate(LayoutIds.j, parent, false);
        // With attachToParent true, a null parent throws NullPointerException; adding happens
        // before bind, so if a lookup then fails, the view remains in the parent.
        if (attachToParent) {
            parent.addView(view);
        }
        // Everything after inflation goes through bind, so inflate and a direct bind call enforce
        // the same checks.
        return bind(view);
    }

    /**
     * Bind a fully-inflated view tree. Each child id is resolved through
     * {@link ViewBindings#findChildViewById(View, int)}; a missing child throws NPE.
     */
    public static ScreenBinding bind(View rootView) {
        // Reassigned inside each lookup call so the error message reports the id of the lookup
        // that just failed, not a stale one.
        int id;

        // Cast before the null check; casting null yields null, so a missing view reaches the
        // check, while a present view of the wrong class throws ClassCastException here instead.
        RelativeLayout relativeHeader =
                (RelativeLayout) ViewBindings.findChildViewById(rootView, (id = ResourceIds.W));
        // Lookups stop at the first missing view and later ids go unchecked. For example, if the
        // views for imageAvatar and layoutList1 are both absent, the exception names only the id
        // looked up for imageAvatar, because it comes first.
        if (relativeHeader == null) {
            throw new NullPointerException(
                    "Missing required view with ID: "
                            + rootView.getResources().getResourceName(id));
        }

        // Same look-up, cast and check step as above; only the id and the target type differ, so a
        // copied block must get both changed or it binds the wrong view.
        CardView cardHeaderLeft =
                (CardView) ViewBindings.findChildViewById(rootView, (id = ResourceIds.Y));
        if (cardHeaderLeft == null) {
            throw new NullPointerException(
                    "Missing required view with ID: "
                            + rootView.getResources().getResourceName(id));
        }

        CardView cardHeaderCenter =
                (CardView) ViewBindings.findChildViewById(rootView, (id = ResourceIds.Z));
        if (cardHeaderCenter == null) {
            throw new NullPointerException(
                    "Missing required view with ID: "
                            + rootView.getResources().getResourceName(id));
        }

        // Each header card is checked before the next is looked up, so a missing card aborts the
        // method before any row layout is touched.
        CardView cardHeaderRight =
                (CardView) ViewBindings.findChildViewById(rootView, (id = ResourceIds.a0));
        if (cardHeaderRight == null) {
            throw new NullPointerException(
                    "Missing required view with ID: "
                            + rootView.getResources().getResourceName(id));
        }

        // From here the cast target switches to ConstraintLayout for six rows; the cast must match
        // the class the layout gives each id.
        ConstraintLayout layoutRow1 =
                (ConstraintLayout) ViewBindings.findChildViewById(rootView, (id = ResourceIds.h0));
        if (layoutRow1 == null) {
            throw new NullPointerException(
                    "Missing required view with ID: "
                            + rootView.getResources().getResourceName(id));
        }

        ConstraintLayout layoutRow2 =
                (ConstraintLayout) ViewBindings.findChildViewById(rootView, (id = ResourceIds.l0));
        if (layoutRow2 == null) {
            throw new NullPointerException(
                    "Missing required view with ID: "
                            + rootView.getResources().getResourceName(id));
        }

        ConstraintLayout layoutRow3 =
                (ConstraintLayout) ViewBindings.findChildViewById(rootView, (id = ResourceIds.p0));
        if (layoutRow3 == null) {
            throw new NullPointerException(
                    "Missing required view with ID: "
                            + rootView.getResources().getResourceName(id));
        }

        ConstraintLayout layoutRow4 =
                (ConstraintLayout) ViewBindings.findChildViewById(rootView, (id = ResourceIds.j0));
        if (layoutRow4 == null) {
            throw new NullPointerException(
                    "Missing required view with ID: "
                            + rootView.getResources().getResourceName(id));
        }

        ConstraintLayout layoutRow5 =
                (ConstraintLayout) ViewBindings.findChildViewById(rootView, (id = ResourceIds.t0));
        if (layoutRow5 == null) {
            throw new NullPointerException(
                    "Missing required view with ID: "
                            + rootView.getResources().getResourceName(id));
        }

        ConstraintLayout layoutRow6 =
                (ConstraintLayout) ViewBindings.findChildViewById(rootView, (id = ResourceIds.u0));
        if (layoutRow6 == null) {
            throw new NullPointerException(
                    "Missing required view with ID: "
                            + rootView.getResources().getResourceName(id));
        }

        // Cards again; the lookups run in field order, which is why the two row layouts below sit
        // between cardRow4 and cardRow5.
        CardView cardRow1 =
                (CardView) ViewBindings.findChildViewById(rootView, (id = ResourceIds.v0));
        if (cardRow1 == null) {
            throw new NullPointerException(
                    "Missing required view with ID: "
                            + rootView.getResources().getResourceName(id));
        }

        CardView cardRow2 =
                (CardView) ViewBindings.findChildViewById(rootView, (id = ResourceIds.w0));
        if (cardRow2 == null) {
            throw new NullPointerException(
                    "Missing required view with ID: "
                            + rootView.getResources().getResourceName(id));
        }

        CardView cardRow3 =
                (CardView) ViewBindings.findChildViewById(rootView, (id = ResourceIds.x0));
        if (cardRow3 == null) {
            throw new NullPointerException(
                    "Missing required view with ID: "
                            + rootView.getResources().getResourceName(id));
        }

        CardView cardRow4 =
                (CardView) ViewBindings.findChildViewById(rootView, (id = ResourceIds.y0));
        if (cardRow4 == null) {
            throw new NullPointerException(
                    "Missing required view with ID: "
                            + rootView.getResources().getResourceName(id));
        }

        // A row layout between cards: if the layout file gave this id to a CardView instead, the
        // cast here throws ClassCastException.
        ConstraintLayout layoutRow7 =
                (ConstraintLayout) ViewBindings.findChildViewById(rootView, (id = ResourceIds.z0));
        if (layoutRow7 == null) {
            throw new NullPointerException(
                    "Missing required view with ID: "
                            + rootView.getResources().getResourceName(id));
        }

        ConstraintLayout layoutRow8 =
                (ConstraintLayout) ViewBindings.findChildViewById(rootView, (id = ResourceIds.A0));
        if (layoutRow8 == null) {
            throw new NullPointerException(
                    "Missing required view with ID: "
                            + rootView.getResources().getResourceName(id));
        }

        // Thirteen CardView lookups run back to back from here to cardRow17, all with the same
        // cast.
        CardView cardRow5 =
                (CardView) ViewBindings.findChildViewById(rootView, (id = ResourceIds.B0));
        if (cardRow5 == null) {
            throw new NullPointerException(
                    "Missing required view with ID: "
                            + rootView.getResources().getResourceName(id));
        }

        CardView cardRow6 =
                (CardView) ViewBindings.findChildViewById(rootView, (id = ResourceIds.C0));
        if (cardRow6 == null) {
            throw new NullPointerException(
                    "Missing required view with ID: "
                            + rootView.getResources().getResourceName(id));
        }

        CardView cardRow7 =
                (CardView) ViewBindings.findChildViewById(rootView, (id = ResourceIds.D0));
        if (cardRow7 == null) {
            throw new NullPointerException(
                    "Missing required view with ID: "
                            + rootView.getResources().getResourceName(id));
        }

        CardView cardRow8 =
                (CardView) ViewBindings.findChildViewById(rootView, (id = ResourceIds.E0));
        if (cardRow8 == null) {
            throw new NullPointerException(
                    "Missing required view with ID: "
                            + rootView.getResources().getResourceName(id));
        }

        CardView cardRow9 =
                (CardView) ViewBindings.findChildViewById(rootView, (id = ResourceIds.F0));
        if (cardRow9 == null) {
            throw new NullPointerException(
                    "Missing required view with ID: "
                            + rootView.getResources().getResourceName(id));
        }

        CardView cardRow10 =
                (CardView) ViewBindings.findChildViewById(rootView, (id = ResourceIds.G0));
        if (cardRow10 == null) {
            throw new NullPointerException(
                    "Missing required view with ID: "
                            + rootView.getResources().getResourceName(id));
        }

        CardView cardRow11 =
                (CardView) ViewBindings.findChildViewById(rootView, (id = ResourceIds.k0));
        if (cardRow11 == null) {
            throw new NullPointerException(
                    "Missing required view with ID: "
                            + rootView.getResources().getResourceName(id));
        }

        CardView cardRow12 =
                (CardView) ViewBindings.findChildViewById(rootView, (id = ResourceIds.H0));
        if (cardRow12 == null) {
            throw new NullPointerException(
                    "Missing required view with ID: "
                            + rootView.getResources().getResourceName(id));
        }

        CardView cardRow13 =
                (CardView) ViewBindings.findChildViewById(rootView, (id = ResourceIds.Q0));
        if (cardRow13 == null) {
            throw new NullPointerException(
                    "Missing required view with ID: "
                            + rootView.getResources().getResourceName(id));
        }

        CardView cardRow14 =
                (CardView) ViewBindings.findChildViewById(rootView, (id = ResourceIds.a1));
        if (cardRow14 == null) {
            throw new NullPointerException(
                    "Missing required view with ID: "
                            + rootView.getResources().getResourceName(id));
        }

        CardView cardRow15 =
                (CardView) ViewBindings.findChildViewById(rootView, (id = ResourceIds.b1));
        if (cardRow15 == null) {
            throw new NullPointerException(
                    "Missing required view with ID: "
                            + rootView.getResources().getResourceName(id));
        }

        CardView cardRow16 =
                (CardView) ViewBindings.findChildViewById(rootView, (id = ResourceIds.c1));
        if (cardRow16 == null) {
            throw new NullPointerException(
                    "Missing required view with ID: "
                            + rootView.getResources().getResourceName(id));
        }

        CardView cardRow17 =
                (CardView) ViewBindings.findChildViewById(rootView, (id = ResourceIds.d1));
        if (cardRow17 == null) {
            throw new NullPointerException(
                    "Missing required view with ID: "
                            + rootView.getResources().getResourceName(id));
        }

        // The first ShapeableImageView cast; a plain ImageView under this id would fail it, since
        // ImageView is not a ShapeableImageView.
        ShapeableImageView imageAvatar =
                (ShapeableImageView) ViewBindings.findChildViewById(rootView, (id = ResourceIds.O2));
        if (imageAvatar == null) {
            throw new NullPointerException(
                    "Missing required view with ID: "
                            + rootView.getResources().getResourceName(id));
        }

        // Cast to ImageView, which also accepts a ShapeableImageView or any other image view
        // subclass placed under this id.
        ImageView imageIconOne =
                (ImageView) ViewBindings.findChildViewById(rootView, (id = ResourceIds.U2));
        if (imageIconOne == null) {
            throw new NullPointerException(
                    "Missing required view with ID: "
                            + rootView.getResources().getResourceName(id));
        }

        ImageView imageIconTwo =
                (ImageView) ViewBindings.findChildViewById(rootView, (id = ResourceIds.V2));
        if (imageIconTwo == null) {
            throw new NullPointerException(
                    "Missing required view with ID: "
                            + rootView.getResources().getResourceName(id));
        }

        ImageView imageIconThree =
                (ImageView) ViewBindings.findChildViewById(rootView, (id = ResourceIds.W2));
        if (imageIconThree == null) {
            throw new NullPointerException(
                    "Missing required view with ID: "
                            + rootView.getResources().getResourceName(id));
        }

        // Back to ShapeableImageView for the next three lookups; the type follows each field's
        // declaration.
        ShapeableImageView imageBanner =
                (ShapeableImageView) ViewBindings.findChildViewById(rootView, (id = ResourceIds.k2));
        if (imageBanner == null) {
            throw new NullPointerException(
                    "Missing required view with ID: "
                            + rootView.getResources().getResourceName(id));
        }

        ShapeableImageView imageThumbnailOne =
                (ShapeableImageView) ViewBindings.findChildViewById(rootView, (id = ResourceIds.d3));
        if (imageThumbnailOne == null) {
            throw new NullPointerException(
                    "Missing required view with ID: "
                            + rootView.getResources().getResourceName(id));
        }

        ShapeableImageView imageThumbnailTwo =
                (ShapeableImageView) ViewBindings.findChildViewById(rootView, (id = ResourceIds.e3));
        if (imageThumbnailTwo == null) {
            throw new NullPointerException(
                    "Missing required view with ID: "
                            + rootView.getResources().getResourceName(id));
        }

        ImageView imageIconFour =
                (ImageView) ViewBindings.findChildViewById(rootView, (id = ResourceIds.o3));
        if (imageIconFour == null) {
            throw new NullPointerException(
                    "Missing required view with ID: "
                            + rootView.getResources().getResourceName(id));
        }

        // A plain ImageView lookup between ShapeableImageView ones; the alternation follows the
        // declared field types, not any rule in the lookup itself.
        ImageView imageIconFive =
                (ImageView) ViewBindings.findChildViewById(rootView, (id = ResourceIds.G2));
        if (imageIconFive == null) {
            throw new NullPointerException(
                    "Missing required view with ID: "
                            + rootView.getResources().getResourceName(id));
        }

        ShapeableImageView imageLogo =
                (ShapeableImageView) ViewBindings.findChildViewById(rootView, (id = ResourceIds.p3));
        if (imageLogo == null) {
            throw new NullPointerException(
                    "Missing required view with ID: "
                            + rootView.getResources().getResourceName(id));
        }

        ImageView imageIconSix =
                (ImageView) ViewBindings.findChildViewById(rootView, (id = ResourceIds.s3));
        if (imageIconSix == null) {
            throw new NullPointerException(
                    "Missing required view with ID: "
                            + rootView.getResources().getResourceName(id));
        }

        /* included layout, bound through its own binding */
        View includedSectionView =
                ViewBindings.findChildViewById(rootView, (id = ResourceIds.x3));
        // The included layout's root must exist under this id before its own binding is built; a
        // null here is reported like any other missing view.
        if (includedSectionView == null) {
            throw new NullPointerException(
                    "Missing required view with ID: "
                            + rootView.getResources().getResourceName(id));
        }
        // Any exception from the nested bind propagates out of this method unchanged, ending it
        // before the remaining lookups below.
        ItemDetailBinding includedSection =
                ItemDetailBinding.bind(includedSectionView);

        // Lookups resume on the outer root after the included section; the nested binding does not
        // change which view is searched.
        ConstraintLayout layoutContent =
                (ConstraintLayout) ViewBindings.findChildViewById(rootView, (id = ResourceIds.z3));
        if (layoutContent == null) {
            throw new NullPointerException(
                    "Missing required view with ID: "
                            + rootView.getResources().getResourceName(id));
        }

        // Six LinearLayout lookups in a row; each id must name a LinearLayout in the layout or the
        // cast throws.
        LinearLayout layoutList1 =
                (LinearLayout) ViewBindings.findChildViewById(rootView, (id = ResourceIds.L3));
        if (layoutList1 == null) {
            throw new NullPointerException(
                    "Missing required view with ID: "
                            + rootView.getResources().getResourceName(id));
        }

        LinearLayout layoutList2 =
                (LinearLayout) ViewBindings.findChildViewById(rootView, (id = ResourceIds.F3));
        if (layoutList2 == null) {
            throw new NullPointerException(
                    "Missing required view with ID: "
                            + rootView.getResources().getResourceName(id));
        }

        LinearLayout layoutList3 =
                (LinearLayout) ViewBindings.findChildViewById(rootView, (id = ResourceIds.G3));
        if (layoutList3 == null) {
            throw new NullPointerException(
                    "Missing required view with ID: "
                            + rootView.getResources().getResourceName(id));
        }

        LinearLayout layoutList4 =
                (LinearLayout) ViewBindings.findChildViewById(rootView, (id = ResourceIds.Z3));
        if (layoutList4 == null) {
            throw new NullPointerException(
                    "Missing required view with ID: "
                            + rootView.getResources().getResourceName(id));
        }

        LinearLayout layoutList5 =
                (LinearLayout) ViewBindings.findChildViewById(rootView, (id = ResourceIds.p4));
        if (layoutList5 == null) {
            throw new NullPointerException(
                    "Missing required view with ID: "
                            + rootView.getResources().getResourceName(id));
        }

        LinearLayout layoutList6 =
                (LinearLayout) ViewBindings.findChildViewById(rootView, (id = ResourceIds.I4));
        if (layoutList6 == null) {
            throw new NullPointerException(
                    "Missing required view with ID: "
                            + rootView.getResources().getResourceName(id));
        }

        // Two RelativeLayout footers are looked up, then the root itself is taken, then a third
        // footer.
        RelativeLayout relativeFooter1 =
                (RelativeLayout) ViewBindings.findChildViewById(rootView, (id = ResourceIds.R5));
        if (relativeFooter1 == null) {
            throw new NullPointerException(
                    "Missing required view with ID: "
                            + rootView.getResources().getResourceName(id));
        }

        RelativeLayout relativeFooter2 =
                (RelativeLayout) ViewBindings.findChildViewById(rootView, (id = ResourceIds.O5));
        if (relativeFooter2 == null) {
            throw new NullPointerException(
                    "Missing required view with ID: "
                            + rootView.getResources().getResourceName(id));
        }

        // Taken directly from the root instead of looked up, since the lookup helper searches only
        // the root's descendants; a root of another class throws ClassCastException here, after
        // all lookups above have succeeded.
        ConstraintLayout layoutFooter = (ConstraintLayout) rootView;

        // The third footer is looked up after the root cast, keeping the same position as its
        // field and constructor parameter.
        RelativeLayout relativeFooter3 =
                (RelativeLayout) ViewBindings.findChildViewById(rootView, (id = ResourceIds.Y5));
        if (relativeFooter3 == null) {
            throw new NullPointerException(
                    "Missing required view with ID: "
                            + rootView.getResources().getResourceName(id));
        }

        /* included layout, bound through its own binding */
        View includedPanelView1 =
                ViewBindings.findChildViewById(rootView, (id = ResourceIds.u6));
        // Same missing-view check as for the first included layout, made before this layout's
        // binding is built.
        if (includedPanelView1 == null) {
            throw new NullPointerException(
                    "Missing required view with ID: "
                            + rootView.getResources().getResourceName(id));
        }
        // Uses a different binding class than the second included layout below; each class must
        // match the layout actually included under its id.
        ShimmerFrameBinding includedPanel1 =
                ShimmerFrameBinding.bind(includedPanelView1);

        /* included layout, bound through its own binding */
        View includedPanelView2 =
                ViewBindings.findChildViewById(rootView, (id = ResourceIds.g6));
        if (includedPanelView2 == null) {
            throw new NullPointerException(
                    "Missing required view with ID: "
                            + rootView.getResources().getResourceName(id));
        }
        // Built only after the first panel's binding succeeds, so a failure in either nested bind
        // ends this method.
        ShimmerPlaceholderBinding includedPanel2 =
                ShimmerPlaceholderBinding.bind(includedPanelView2);

        // Last stretch of lookups: a bottom container, then four text views cast to TextView.
        LinearLayout layoutBottom =
                (LinearLayout) ViewBindings.findChildViewById(rootView, (id = ResourceIds.F6));
        if (layoutBottom == null) {
            throw new NullPointerException(
                    "Missing required view with ID: "
                            + rootView.getResources().getResourceName(id));
        }

        // The TextView cast accepts any TextView subclass placed under this id.
        TextView textTitle =
                (TextView) ViewBindings.findChildViewById(rootView, (id = ResourceIds.m7));
        if (textTitle == null) {
            throw new NullPointerException(
                    "Missing required view with ID: "
                            + rootView.getResources().getResourceName(id));
        }

        TextView textSubtitle =
                (TextView) ViewBindings.findChildViewById(rootView, (id = ResourceIds.D9));
        if (textSubtitle == null) {
            throw new NullPointerException(
                    "Missing required view with ID: "
                            + rootView.getResources().getResourceName(id));
        }

        TextView textCaption =
                (TextView) ViewBindings.findChildViewById(rootView, (id = ResourceIds.E9));
        if (textCaption == null) {
            throw new NullPointerException(
                    "Missing required view with ID: "
                            + rootView.getResources().getResourceName(id));
        }

        // The fourth TextView; all four share one type, so two ids swapped in the layout bind
        // without error but fill the wrong fields.
        TextView textFooter =
                (TextView) ViewBindings.findChildViewById(rootView, (id = ResourceIds.F9));
        if (textFooter == null) {
            throw new NullPointerException(
                    "Missing required view with ID: "
                            + rootView.getResources().getResourceName(id));
        }

        // No cast here, so the check is for presence only; any view class under this id passes.
        View dividerView =
                ViewBindings.findChildViewById(rootView, (id = ResourceIds.xa));
        if (dividerView == null) {
            throw new NullPointerException(
                    "Missing required view with ID: "
                            + rootView.getResources().getResourceName(id));
        }

        // Every view argument is non-null by now; the root is cast a second time, which cannot
        // fail because the same cast already succeeded when layoutFooter was set.
        return new ScreenBinding(
                (ConstraintLayout) rootView,
                relativeHeader,
                cardHeaderLeft,
                cardHeaderCenter,
                cardHeaderRight,
                layoutRow1,
                layoutRow2,
                layoutRow3,
                layoutRow4,
                layoutRow5,
                layoutRow6,
                cardRow1,
                cardRow2,
                cardRow3,
                cardRow4,
                layoutRow7,
                layoutRow8,
                cardRow5,
                cardRow6,
                cardRow7,
                cardRow8,
                cardRow9,
                cardRow10,
                cardRow11,
                cardRow12,
                cardRow13,
                cardRow14,
                cardRow15,
                cardRow16,
                cardRow17,
                imageAvatar,
                imageIconOne,
                imageIconTwo,
                imageIconThree,
                imageBanner,
                imageThumbnailOne,
                imageThumbnailTwo,
                imageIconFour,
                imageIconFive,
                imageLogo,
                imageIconSix,
                includedSection,
                layoutContent,
                layoutList1,
                layoutList2,
                layoutList3,
                layoutList4,
                layoutList5,
                layoutList6,
                relativeFooter1,
                relativeFooter2,
                layoutFooter,
                relativeFooter3,
                includedPanel1,
                includedPanel2,
                layoutBottom,
                textTitle,
                textSubtitle,
                textCaption,
                textFooter,
                dividerView);
    }
}
