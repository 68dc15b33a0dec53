/*
 * Wraps an inflated options screen whose root is a ConstraintLayout, finding eighteen child views
 * by resource id once and keeping them, with the root, as final fields. Both inflate overloads
 * pass their result to bind, which does every lookup in a fixed order and stops at the first
 * absent id with a NullPointerException that names that id's resource. The constructor is private,
 * so bind is the only way to get an instance, and the view references never change after it is
 * built.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.airbnb.lottie.LottieAnimationView;
import com.google.android.material.textview.MaterialTextView;

import app.ids.LayoutIds;
import app.ids.ResourceIds;
import androidx.viewbinding.ViewBindings;

public final class LottieOptionsBinding {

    /**
     * This is the same object as contentLayout, because bind passes the cast root for both
     * constructor arguments.
     */
    private final @NonNull ConstraintLayout rootView;

    /**
     * The five animation views are found under ids animationOne to animationFive, in that order,
     * before any other child.
     */
    public final @NonNull LottieAnimationView firstAnimation;
    public final @NonNull LottieAnimationView secondAnimation;
    public final @NonNull LottieAnimationView thirdAnimation;
    public final @NonNull LottieAnimationView fourthAnimation;
    public final @NonNull LottieAnimationView fifthAnimation;
    public final @NonNull AppCompatButton actionButton;
    public final @NonNull ImageView iconImage;
    /**
     * The panels come from ids panelOne to panelFive, and each is cast to FrameLayout, so a view
     * of another type under one of those ids raises ClassCastException inside bind.
     */
    public final @NonNull FrameLayout panelOne;
    public final @NonNull FrameLayout panelTwo;
    public final @NonNull FrameLayout panelThree;
    public final @NonNull FrameLayout panelFour;
    public final @NonNull FrameLayout panelFive;
    public final @NonNull ConstraintLayout bottomPanel;
    public final @NonNull LinearLayoutCompat buttonRow;
    public final @NonNull AppCompatImageView closeIcon;
    /**
     * This is not a child lookup: bind assigns the root view here, so this field and getRootView
     * return the same ConstraintLayout.
     */
    public final @NonNull ConstraintLayout contentLayout;
    /**
     * These three come from ids optionsTitle, optionsBody and optionsFooter, the last lookups bind
     * performs.
     */
    public final @NonNull MaterialTextView titleText;
    public final @NonNull MaterialTextView bodyText;
    public final @NonNull MaterialTextView footerText;

    /**
     * The constructor is private so that only bind, once every required view has been found, can
     * build an instance; it stores the arguments without further checks.
     */
    private LottieOptionsBinding(
            @NonNull ConstraintLayout rootView,
            @NonNull LottieAnimationView firstAnimation,
            @NonNull LottieAnimationView secondAnimation,
            @NonNull LottieAnimationView thirdAnimation,
            @NonNull LottieAnimationView fourthAnimation,
            @NonNull LottieAnimationView fifthAnimation,
            @NonNull AppCompatButton actionButton,
            @NonNull ImageView iconImage,
            @NonNull FrameLayout panelOne,
            @NonNull FrameLayout panelTwo,
            @NonNull FrameLayout panelThree,
            @NonNull FrameLayout panelFour,
            @NonNull FrameLayout panelFive,
            @NonNull ConstraintLayout bottomPanel,
            @NonNull LinearLayoutCompat buttonRow,
            @NonNull AppCompatImageView closeIcon,
            @NonNull ConstraintLayout contentLayout,
            @NonNull MaterialTextView titleText,
            @NonNull MaterialTextView bodyText,
            @NonNull MaterialTextView footerText) {
        this.rootView = rootView;
        this.firstAnimation = firstAnimation;
        this.secondAnimation = secondAnimation;
        this.thirdAnimation = thirdAnimation;
        this.fourthAnimation = fourthAnimation;
        this.fifthAnimation = fifthAnimation;
        this.actionButton = actionButton;
        this.iconImage = iconImage;
        this.panelOne = panelOne;
        this.panelTwo = panelTwo;
        this.panelThree = panelThree;
        this.panelFour = panelFour;
        this.panelFive = panelFive;
        this.bottomPanel = bottomPanel;
        this.buttonRow = buttonRow;
        this.closeIcon = closeIcon;
        this.contentLayout = contentLayout;
        this.titleText = titleText;
        this.bodyText = bodyText;
        this.footerText = footerText;
    }

    /**
     * This returns the same object as contentLayout.
     */
    public @NonNull ConstraintLayout getRootView() {
        return rootView;
    }

    /**
     * This overload passes a null parent and no attaching, so the inflater creates no layout
     * params for the root and the view stays detached.
     */
    public static @NonNull LottieOptionsBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static @NonNull LottieOptionsBinding inflate(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent) {
        // The layout is always inflated detached; a given parent only lets the inflater build the
        // root's layout params for that parent's type, and attaching is done separately below.
        View root = inflater.inflate(LayoutIds.lottieOptions, parent, false);
        if (attachToParent) {
            // When attachToParent is true the parent must be non-null, otherwise addView raises
            // NullPointerException before bind runs.
            parent.addView(root);
        }
        // Binding happens after attaching, so a missing child id throws while the view is already
        // inside the parent.
        return bind(root);
    }

    /**
     * Each required child is looked up in a fixed order and the method throws on the first one
     * absent, so a layout missing several ids reports only the earliest in this sequence; if
     * panelTwo and closeIcon are both absent, the message names panelTwo. Each found view is cast
     * to its field's type.
     */
    public static @NonNull LottieOptionsBinding bind(@NonNull View view) {
        // The id variable is reused so that each failure message names the id just looked up;
        // getResourceName turns the integer into its package:type/entry form.
        int id = ResourceIds.animationOne;
        LottieAnimationView firstAnimation = (LottieAnimationView) ViewBindings.findChildViewById(view, id);
        if (firstAnimation == null) {
            throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(id));
        }

        id = ResourceIds.animationTwo;
        LottieAnimationView secondAnimation = (LottieAnimationView) ViewBindings.findChildViewById(view, id);
        if (secondAnimation == null) {
            throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(id));
        }

        id = ResourceIds.animationThree;
        LottieAnimationView thirdAnimation = (LottieAnimationView) ViewBindings.findChildViewById(view, id);
        if (thirdAnimation == null) {
            throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(id));
        }

        id = ResourceIds.animationFour;
        LottieAnimationView fourthAnimation = (LottieAnimationView) ViewBindings.findChildViewById(view, id);
        if (fourthAnimation == null) {
            throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(id));
        }

        id = ResourceIds.animationFive;
        LottieAnimationView fifthAnimation = (LottieAnimationView) ViewBindings.findChildViewById(view, id);
        if (fifthAnimation == null) {
            throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(id));
        }

        id = ResourceIds.actionButton;
        AppCompatButton actionButton = (AppCompatButton) ViewBindings.findChildViewById(view, id);
        if (actionButton == null) {
            throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(id));
        }

        id = ResourceIds.iconImage;
        ImageView iconImage = (ImageView) ViewBindings.findChildViewById(view, id);
        if (iconImage == null) {
            throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(id));
        }

        id = ResourceIds.panelOne;
        FrameLayout panelOne = (FrameLayout) ViewBindings.findChildViewById(view, id);
        if (panelOne == null) {
            throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(id));
        }

        id = ResourceIds.panelTwo;
        FrameLayout panelTwo = (FrameLayout) ViewBindings.findChildViewById(view, id);
        if (panelTwo == null) {
            throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(id));
        }

        id = ResourceIds.panelThree;
        FrameLayout panelThree = (FrameLayout) ViewBindings.findChildViewById(view, id);
        if (panelThree == null) {
            throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(id));
        }

        id = ResourceIds.panelFour;
        FrameLayout panelFour = (FrameLayout) ViewBindings.findChildViewById(view, id);
        if (panelFour == null) {
            throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(id));
        }

        id = ResourceIds.panelFive;
        FrameLayout panelFive = (FrameLayout) ViewBindings.findChildViewById(view, id);
        if (panelFive == null) {
            throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(id));
        }

        id = ResourceIds.bottomPanel;
        ConstraintLayout bottomPanel = (ConstraintLayout) ViewBindings.findChildViewById(view, id);
        if (bottomPanel == null) {
            throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(id));
        }

        id = ResourceIds.buttonRow;
        LinearLayoutCompat buttonRow = (LinearLayoutCompat) ViewBindings.findChildViewById(view, id);
        if (buttonRow == null) {
            throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(id));
        }

        id = ResourceIds.closeIcon;
        AppCompatImageView closeIcon = (AppCompatImageView) ViewBindings.findChildViewById(view, id);
        if (closeIcon == null) {
            throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(id));
        }

        // The content layout is the root view itself
        ConstraintLayout contentLayout = (ConstraintLayout) view;

        // By this point view has already been cast to ConstraintLayout, so a root of another type
        // fails with ClassCastException before these three text lookups run, even if their views
        // exist.
        id = ResourceIds.optionsTitle;
        MaterialTextView titleText = (MaterialTextView) ViewBindings.findChildViewById(view, id);
        if (titleText == null) {
            throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(id));
        }

        id = ResourceIds.optionsBody;
        MaterialTextView bodyText = (MaterialTextView) ViewBindings.findChildViewById(view, id);
        if (bodyText == null) {
            throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(id));
        }

        id = ResourceIds.optionsFooter;
        MaterialTextView footerText = (MaterialTextView) ViewBindings.findChildViewById(view, id);
        if (footerText == null) {
            throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(id));
        }

        // The root cast is passed twice, as rootView and contentLayout, so both fields refer to
        // the same view; no lookup was made for contentLayout.
        return new LottieOptionsBinding(
                contentLayout,
                firstAnimation,
                secondAnimation,
                thirdAnimation,
                fourthAnimation,
                fifthAnimation,
                actionButton,
                iconImage,
                panelOne,
                panelTwo,
                panelThree,
                panelFour,
                panelFive,
                bottomPanel,
                buttonRow,
                closeIcon,
                contentLayout,
                titleText,
                bodyText,
                footerText);
    }
}
