/*
 * Wraps one inflated layout so callers reach its root and three child views through typed fields
 * instead of repeated lookups. Either inflate the layout, which hands the new tree to bind, or
 * call bind on a tree the caller already holds; bind resolves each child by id, casts it and only
 * then builds the holder through the private constructor.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;

import app.ids.LayoutIds;
import app.ids.ResourceIds;
import androidx.viewbinding.ViewBindings;

/**
 * View binding for layout {@link LayoutIds#i0}.
 *
 * <p>Holds the root view and its child views.
 */
public final class CardImagesBinding {

    /** Root of {@link LayoutIds#i0} is a {@link ConstraintLayout}. */
    private final ConstraintLayout rootView;

    public final CardView cardImage;
    public final AppCompatImageView imageOne;
    public final AppCompatImageView imageTwo;

    private CardImagesBinding(
            ConstraintLayout rootView,
            CardView cardImage,
            AppCompatImageView imageOne,
            AppCompatImageView imageTwo) {
        this.rootView = rootView;
        this.cardImage = cardImage;
        this.imageOne = imageOne;
        this.imageTwo = imageTwo;
    }

    public ConstraintLayout getRootView() {
        return rootView;
    }

    /**
     * Inflate from a {@link LayoutInflater} optionally attaching to a parent.
     */
    public static CardImagesBinding inflate(
            LayoutInflater inflater,
            ViewGroup parent,
            boolean attachToParent) {
        // The parent is passed only so the inflater can build layout params suited to it, and
        // attaching is left to the next step.
        View view = inflater.inflate(LayoutIds.i0, parent, false);
        // With attachToParent true, a null parent throws NullPointerException here; the view is
        // added before bind runs, so if bind then throws, the view stays in the parent.
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    /**
     * Bind a fully-inflated view tree; a missing child throws NPE.
     */
    public static CardImagesBinding bind(View rootView) {
        int id;

        // id is assigned inside the call so the message below names the lookup that failed; the
        // cast runs before the null check, which works because casting null yields null.
        CardView cardImage =
                (CardView) ViewBindings.findChildViewById(rootView, (id = ResourceIds.k1));
        if (cardImage == null) {
            throw new NullPointerException(
                    "Missing required view with ID: "
                            + rootView.getResources().getResourceName(id));
        }

        AppCompatImageView imageOne =
                (AppCompatImageView) ViewBindings.findChildViewById(rootView, (id = ResourceIds.h2));
        if (imageOne == null) {
            throw new NullPointerException(
                    "Missing required view with ID: "
                            + rootView.getResources().getResourceName(id));
        }

        AppCompatImageView imageTwo =
                (AppCompatImageView) ViewBindings.findChildViewById(rootView, (id = ResourceIds.K2));
        if (imageTwo == null) {
            throw new NullPointerException(
                    "Missing required view with ID: "
                            + rootView.getResources().getResourceName(id));
        }

        // The root is cast, not looked up; a root of another class throws ClassCastException only
        // here, after all three children were found.
        return new CardImagesBinding(
                (ConstraintLayout) rootView,
                cardImage,
                imageOne,
                imageTwo);
    }
}
