/*
 * Wraps an inflated layout whose root is a LinearLayout holding an image, a ViewPager2 and a text
 * view, giving callers typed fields instead of repeated lookups. Both inflate overloads end in
 * bind, which resolves each child by id, casts it and throws on the first missing one before the
 * private constructor runs.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager2.widget.ViewPager2;

import app.ids.LayoutIds;
import app.ids.ResourceIds;
import androidx.viewbinding.ViewBindings;

/**
 * View binding for layout {@link LayoutIds#k}.
 *
 * <p>Holds the root view and its three child views.
 */
public final class PagerBinding {

    /** Root of {@link LayoutIds#k} is a {@link LinearLayout}. */
    private final LinearLayout rootView;

    public final ImageView imageView;
    public final ViewPager2 pager;
    public final TextView textView;

    private PagerBinding(
            LinearLayout rootView,
            ImageView imageView,
            ViewPager2 pager,
            TextView textView) {
        this.rootView = rootView;
        this.imageView = imageView;
        this.pager = pager;
        this.textView = textView;
    }

    public LinearLayout getRootView() {
        return rootView;
    }

    /**
     * Inflate from a {@link LayoutInflater} without attaching to a parent.
     */
    public static PagerBinding inflate(LayoutInflater inflater) {
        // A null parent is never dereferenced because attachToParent is false, but the inflated
        // root then gets no layout params derived from a parent.
        return inflate(inflater, null, false);
    }

    /**
     * Inflate from a {@link LayoutInflater} optionally attaching to a parent.
     */
    public static PagerBinding inflate(
            LayoutInflater inflater,
            ViewGroup parent,
            boolean attachToParent) {
        // The parent only guides the layout params here; the view is attached at most once, by the
        // next step.
        View view = inflater.inflate(LayoutIds.k, parent, false);
        // A null parent with attachToParent true throws NullPointerException; since the view is
        // added before bind, a failing bind leaves it attached.
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    /**
     * Bind a fully-inflated view tree; a missing child throws NPE.
     */
    public static PagerBinding bind(View rootView) {
        int id;

        // id is set inside the call so the message names the failed lookup; the cast precedes the
        // null check, and a view of the wrong class throws ClassCastException instead.
        ImageView imageView =
                (ImageView) ViewBindings.findChildViewById(rootView, (id = ResourceIds.C));
        if (imageView == null) {
            throw new NullPointerException(
                    "Missing required view with ID: "
                            + rootView.getResources().getResourceName(id));
        }

        ViewPager2 pager =
                (ViewPager2) ViewBindings.findChildViewById(rootView, (id = ResourceIds.w2));
        if (pager == null) {
            throw new NullPointerException(
                    "Missing required view with ID: "
                            + rootView.getResources().getResourceName(id));
        }

        TextView textView =
                (TextView) ViewBindings.findChildViewById(rootView, (id = ResourceIds.f8));
        if (textView == null) {
            throw new NullPointerException(
                    "Missing required view with ID: "
                            + rootView.getResources().getResourceName(id));
        }

        // All three children are non-null by now; a root that is not a LinearLayout fails only at
        // this cast.
        return new PagerBinding(
                (LinearLayout) rootView,
                imageView,
                pager,
                textView);
    }
}
