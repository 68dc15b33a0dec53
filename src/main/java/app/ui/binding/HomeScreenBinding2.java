/*
 * Binds the view tree of the specialOffer layout: a back button, a timer row of six digit cells, a
 * NonTouchRecyclerView, three plan rows, and a lifetime section in which the discount, base price
 * and offer price each pair a TextView with a ProgressBar. It also binds the price details,
 * purchase, restore, terms and privacy views. Callers get an instance from inflate, which inflates
 * and optionally attaches the layout, or from bind on a root that is already inflated. bind looks
 * up every child, wraps the included layouts in IncludedItemBinding or IncludedRowBinding, and
 * stops at the first missing id. Every field is final and set once.
 */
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
import app.ids.LayoutIds;
import app.ids.ResourceIds;
import com.cynenix.imagecompressor.view.NonTouchRecyclerView;

/**
 * View binding for {@link LayoutIds#specialOffer}: the special-offer paywall (plans, countdown, feature
 * carousel, lifetime offer, restore, privacy and terms).
 */
public final class HomeScreenBinding2 {

    /**
     * Root of the inflated layout, reachable only through getRoot. bind casts it to LinearLayout,
     * so the layout's top element has to be one.
     */
    private final LinearLayout rootView;

    public final ImageView backButton;
    public final LinearLayout timerLayout;
    /**
     * Six included cells, two for each unit (tens and units for hours, minutes and seconds). Each
     * is its own IncludedItemBinding, so every digit is reached through a nested binding rather
     * than a direct view.
     */
    public final IncludedItemBinding hourTensDigit;
    public final IncludedItemBinding hourUnitsDigit;
    public final IncludedItemBinding minuteTensDigit;
    public final IncludedItemBinding minuteUnitsDigit;
    public final IncludedItemBinding secondTensDigit;
    public final IncludedItemBinding secondUnitsDigit;
    public final NonTouchRecyclerView premiumRecyclerView;
    /**
     * The three plan rows share the IncludedRowBinding type, so code written for one row works the
     * same on weekPlan, monthPlan and sixMonthPlan.
     */
    public final IncludedRowBinding weekPlan;
    public final IncludedRowBinding monthPlan;
    public final IncludedRowBinding sixMonthPlan;
    public final LinearLayout lifetimeLayout;
    public final LinearLayout lifetimeButton;
    public final FrameLayout lifetimeDiscountLayout;
    /**
     * Each lifetime value is kept as a TextView with a ProgressBar beside it (discount, base
     * price, offer price). The text and its loader are separate fields.
     */
    public final TextView lifetimeDiscountText;
    public final ProgressBar lifetimeDiscountLoader;
    public final TextView lifetimeBasePriceText;
    public final ProgressBar lifetimeBasePriceLoader;
    public final TextView lifetimeOfferPriceText;
    public final ProgressBar lifetimeOfferPriceLoader;
    public final TextView planPriceDetails;
    public final TextView purchaseButton;
    public final TextView restoreButton;
    public final TextView termsText;
    public final TextView privacyText;

    /**
     * Private, so instances come only from bind, which passes each view argument only after its
     * null check passed.
     */
    private HomeScreenBinding2(LinearLayout rootView, ImageView backButton, LinearLayout timerLayout, IncludedItemBinding hourTensDigit, IncludedItemBinding hourUnitsDigit, IncludedItemBinding minuteTensDigit, IncludedItemBinding minuteUnitsDigit, IncludedItemBinding secondTensDigit, IncludedItemBinding secondUnitsDigit, NonTouchRecyclerView premiumRecyclerView, IncludedRowBinding weekPlan, IncludedRowBinding monthPlan, IncludedRowBinding sixMonthPlan, LinearLayout lifetimeLayout, LinearLayout lifetimeButton, FrameLayout lifetimeDiscountLayout, TextView lifetimeDiscountText, ProgressBar lifetimeDiscountLoader, TextView lifetimeBasePriceText, ProgressBar lifetimeBasePriceLoader, TextView lifetimeOfferPriceText, ProgressBar lifetimeOfferPriceLoader, TextView planPriceDetails, TextView purchaseButton, TextView restoreButton, TextView termsText, TextView privacyText) {
        this.rootView = rootView;
        this.backButton = backButton;
        this.timerLayout = timerLayout;
        this.hourTensDigit = hourTensDigit;
        this.hourUnitsDigit = hourUnitsDigit;
        this.minuteTensDigit = minuteTensDigit;
        this.minuteUnitsDigit = minuteUnitsDigit;
        this.secondTensDigit = secondTensDigit;
        this.secondUnitsDigit = secondUnitsDigit;
        this.premiumRecyclerView = premiumRecyclerView;
        this.weekPlan = weekPlan;
        this.monthPlan = monthPlan;
        this.sixMonthPlan = sixMonthPlan;
        this.lifetimeLayout = lifetimeLayout;
        this.lifetimeButton = lifetimeButton;
        this.lifetimeDiscountLayout = lifetimeDiscountLayout;
        this.lifetimeDiscountText = lifetimeDiscountText;
        this.lifetimeDiscountLoader = lifetimeDiscountLoader;
        this.lifetimeBasePriceText = lifetimeBasePriceText;
        this.lifetimeBasePriceLoader = lifetimeBasePriceLoader;
        this.lifetimeOfferPriceText = lifetimeOfferPriceText;
        this.lifetimeOfferPriceLoader = lifetimeOfferPriceLoader;
        this.planPriceDetails = planPriceDetails;
        this.purchaseButton = purchaseButton;
        this.restoreButton = restoreButton;
        this.termsText = termsText;
        this.privacyText = privacyText;
    }

    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates with no parent and no attachment, so the root gets no parent layout params. The
     * caller must add getRoot() to a hierarchy itself.
     */
    public static HomeScreenBinding2 inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static HomeScreenBinding2 inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // attachToRoot is always false here so that the inflater returns the layout root itself
        // and bind receives it. Attaching is done by addView below, which needs parent to be
        // non-null whenever attachToParent is true.
        View root = inflater.inflate(LayoutIds.specialOffer, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /** Binds a fully-inflated view tree; a missing child throws NPE naming its id. */
    public static HomeScreenBinding2 bind(View rootView) {
        // Each lookup uses ViewBindings.findChildViewById, which searches below rootView, and a
        // null result throws at once, so no lookup after the first missing id runs. A layout that
        // lacks any of these ids fails here at bind time instead of when the field is later used.
        ImageView backButton = ViewBindings.findChildViewById(rootView, ResourceIds.backButton);
        if (backButton == null) {
            throw missing(rootView, ResourceIds.backButton);
        }
        LinearLayout timerLayout = ViewBindings.findChildViewById(rootView, ResourceIds.timerLayout);
        if (timerLayout == null) {
            throw missing(rootView, ResourceIds.timerLayout);
        }
        // Included layouts are fetched as a plain View and then wrapped by
        // IncludedItemBinding.bind. The null check must come first so the nested bind is never
        // handed null.
        View hourTensDigitView = ViewBindings.findChildViewById(rootView, ResourceIds.hourTensDigit);
        if (hourTensDigitView == null) {
            throw missing(rootView, ResourceIds.hourTensDigit);
        }
        IncludedItemBinding hourTensDigit = IncludedItemBinding.bind(hourTensDigitView);
        View hourUnitsDigitView = ViewBindings.findChildViewById(rootView, ResourceIds.hourUnitsDigit);
        if (hourUnitsDigitView == null) {
            throw missing(rootView, ResourceIds.hourUnitsDigit);
        }
        IncludedItemBinding hourUnitsDigit = IncludedItemBinding.bind(hourUnitsDigitView);
        View minuteTensDigitView = ViewBindings.findChildViewById(rootView, ResourceIds.minuteTensDigit);
        if (minuteTensDigitView == null) {
            throw missing(rootView, ResourceIds.minuteTensDigit);
        }
        IncludedItemBinding minuteTensDigit = IncludedItemBinding.bind(minuteTensDigitView);
        View minuteUnitsDigitView = ViewBindings.findChildViewById(rootView, ResourceIds.minuteUnitsDigit);
        if (minuteUnitsDigitView == null) {
            throw missing(rootView, ResourceIds.minuteUnitsDigit);
        }
        IncludedItemBinding minuteUnitsDigit = IncludedItemBinding.bind(minuteUnitsDigitView);
        View secondTensDigitView = ViewBindings.findChildViewById(rootView, ResourceIds.secondTensDigit);
        if (secondTensDigitView == null) {
            throw missing(rootView, ResourceIds.secondTensDigit);
        }
        IncludedItemBinding secondTensDigit = IncludedItemBinding.bind(secondTensDigitView);
        View secondUnitsDigitView = ViewBindings.findChildViewById(rootView, ResourceIds.secondUnitsDigit);
        if (secondUnitsDigitView == null) {
            throw missing(rootView, ResourceIds.secondUnitsDigit);
        }
        IncludedItemBinding secondUnitsDigit = IncludedItemBinding.bind(secondUnitsDigitView);
        // The generic findChildViewById takes NonTouchRecyclerView from the assignment. A view of
        // another class under this id therefore fails with a ClassCastException rather than the
        // missing-view message.
        NonTouchRecyclerView premiumRecyclerView = ViewBindings.findChildViewById(rootView, ResourceIds.premiumRecyclerView);
        if (premiumRecyclerView == null) {
            throw missing(rootView, ResourceIds.premiumRecyclerView);
        }
        // The plan rows follow the same find, check, wrap pattern as the digits, but use
        // IncludedRowBinding.
        View weekPlanView = ViewBindings.findChildViewById(rootView, ResourceIds.weekPlan);
        if (weekPlanView == null) {
            throw missing(rootView, ResourceIds.weekPlan);
        }
        IncludedRowBinding weekPlan = IncludedRowBinding.bind(weekPlanView);
        View monthPlanView = ViewBindings.findChildViewById(rootView, ResourceIds.monthPlan);
        if (monthPlanView == null) {
            throw missing(rootView, ResourceIds.monthPlan);
        }
        IncludedRowBinding monthPlan = IncludedRowBinding.bind(monthPlanView);
        View sixMonthPlanView = ViewBindings.findChildViewById(rootView, ResourceIds.sixMonthPlan);
        if (sixMonthPlanView == null) {
            throw missing(rootView, ResourceIds.sixMonthPlan);
        }
        IncludedRowBinding sixMonthPlan = IncludedRowBinding.bind(sixMonthPlanView);
        // Each remaining view is looked up directly with no nested binding. lifetimeLayout and
        // lifetimeButton are both LinearLayouts, so swapping their ids in the layout would not be
        // caught by these checks.
        LinearLayout lifetimeLayout = ViewBindings.findChildViewById(rootView, ResourceIds.lifetimeLayout);
        if (lifetimeLayout == null) {
            throw missing(rootView, ResourceIds.lifetimeLayout);
        }
        LinearLayout lifetimeButton = ViewBindings.findChildViewById(rootView, ResourceIds.lifetimeButton);
        if (lifetimeButton == null) {
            throw missing(rootView, ResourceIds.lifetimeButton);
        }
        FrameLayout lifetimeDiscountLayout = ViewBindings.findChildViewById(rootView, ResourceIds.lifetimeDiscountLayout);
        if (lifetimeDiscountLayout == null) {
            throw missing(rootView, ResourceIds.lifetimeDiscountLayout);
        }
        TextView lifetimeDiscountText = ViewBindings.findChildViewById(rootView, ResourceIds.lifetimeDiscountText);
        if (lifetimeDiscountText == null) {
            throw missing(rootView, ResourceIds.lifetimeDiscountText);
        }
        ProgressBar lifetimeDiscountLoader = ViewBindings.findChildViewById(rootView, ResourceIds.lifetimeDiscountLoader);
        if (lifetimeDiscountLoader == null) {
            throw missing(rootView, ResourceIds.lifetimeDiscountLoader);
        }
        TextView lifetimeBasePriceText = ViewBindings.findChildViewById(rootView, ResourceIds.lifetimeBasePriceText);
        if (lifetimeBasePriceText == null) {
            throw missing(rootView, ResourceIds.lifetimeBasePriceText);
        }
        ProgressBar lifetimeBasePriceLoader = ViewBindings.findChildViewById(rootView, ResourceIds.lifetimeBasePriceLoader);
        if (lifetimeBasePriceLoader == null) {
            throw missing(rootView, ResourceIds.lifetimeBasePriceLoader);
        }
        TextView lifetimeOfferPriceText = ViewBindings.findChildViewById(rootView, ResourceIds.lifetimeOfferPriceText);
        if (lifetimeOfferPriceText == null) {
            throw missing(rootView, ResourceIds.lifetimeOfferPriceText);
        }
        ProgressBar lifetimeOfferPriceLoader = ViewBindings.findChildViewById(rootView, ResourceIds.lifetimeOfferPriceLoader);
        if (lifetimeOfferPriceLoader == null) {
            throw missing(rootView, ResourceIds.lifetimeOfferPriceLoader);
        }
        TextView planPriceDetails = ViewBindings.findChildViewById(rootView, ResourceIds.planPriceDetails);
        if (planPriceDetails == null) {
            throw missing(rootView, ResourceIds.planPriceDetails);
        }
        // purchaseButton and restoreButton are typed TextView, so any TextView subclass in the
        // layout, such as a Button, satisfies the lookup.
        TextView purchaseButton = ViewBindings.findChildViewById(rootView, ResourceIds.purchaseButton);
        if (purchaseButton == null) {
            throw missing(rootView, ResourceIds.purchaseButton);
        }
        TextView restoreButton = ViewBindings.findChildViewById(rootView, ResourceIds.restoreButton);
        if (restoreButton == null) {
            throw missing(rootView, ResourceIds.restoreButton);
        }
        TextView termsText = ViewBindings.findChildViewById(rootView, ResourceIds.termsText);
        if (termsText == null) {
            throw missing(rootView, ResourceIds.termsText);
        }
        TextView privacyText = ViewBindings.findChildViewById(rootView, ResourceIds.privacyText);
        if (privacyText == null) {
            throw missing(rootView, ResourceIds.privacyText);
        }
        // The cast of the root to LinearLayout happens only after every child lookup passed. A
        // root of another type throws ClassCastException here, not the missing-view exception.
        return new HomeScreenBinding2((LinearLayout) rootView, backButton, timerLayout, hourTensDigit, hourUnitsDigit, minuteTensDigit, minuteUnitsDigit, secondTensDigit, secondUnitsDigit, premiumRecyclerView, weekPlan, monthPlan, sixMonthPlan, lifetimeLayout, lifetimeButton, lifetimeDiscountLayout, lifetimeDiscountText, lifetimeDiscountLoader, lifetimeBasePriceText, lifetimeBasePriceLoader, lifetimeOfferPriceText, lifetimeOfferPriceLoader, planPriceDetails, purchaseButton, restoreButton, termsText, privacyText);
    }

    /**
     * Returns instead of throwing so each call site reads throw missing(...), which lets the
     * compiler treat the branch as ending. getResourceName turns the int id into a name such as
     * package:id/backButton for the message, and for an id the Resources do not know it throws
     * Resources.NotFoundException instead.
     */
    private static NullPointerException missing(View rootView, int id) {
        return new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
    }
}
