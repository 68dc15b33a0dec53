package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.ids.LayoutIds;
import app.ids.ResourceIds;
import androidx.viewbinding.ViewBindings;

/**
 * View binding for a RelativeLayout root holding a RelativeLayout and a TextView.
 */
public final class RelativeTextBinding {
    /** The root view of this layout. */
    private final RelativeLayout rootView;

    /** The RelativeLayout referenced by id `labelContainer`. */
    public final RelativeLayout container;

    /** The TextView referenced by id `labelText`. */
    public final TextView label;

    /**
     * Constructs a new binding instance.
     *
     * @param rootView  the root RelativeLayout view
     * @param container the container RelativeLayout
     * @param label     the TextView
     */
    private RelativeTextBinding(RelativeLayout rootView,
                                RelativeLayout container,
                                TextView label) {
        // Stores the views exactly as bind resolved them; bind has already rejected every null
        // child before this runs.
        this.rootView = rootView;
        this.container = container;
        this.label = label;
    }

    /**
     * Binds the given root view to this binding class.
     *
     * @param rootView the inflated root view
     * @return a fully initialised RelativeTextBinding instance
     * @throws NullPointerException if any required view is missing
     */
    public static RelativeTextBinding bind(View rootView) {
        // Reused for every lookup so that each failure message names the id being resolved when
        // the lookup returned null.
        int id;

        id = ResourceIds.labelContainer;
        // The cast runs before the null check. A null result passes the cast and reaches the
        // check, but a view of another class under this id throws ClassCastException instead.
        RelativeLayout container = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);

        if (container == null) {
            throw new NullPointerException("Missing required view with ID: "
                    + rootView.getResources().getResourceName(id));
        }

        id = ResourceIds.labelText;
        TextView label = (TextView) ViewBindings.findChildViewById(rootView, id);

        if (label == null) {
            throw new NullPointerException("Missing required view with ID: "
                    + rootView.getResources().getResourceName(id));
        }

        // The root is cast rather than looked up. A root that is not a RelativeLayout throws
        // ClassCastException, and only after both children were found.
        return new RelativeTextBinding(
                (RelativeLayout) rootView,
                container,
                label
        );
    }

    /**
     * Inflates the `relativeText` layout from the given inflater with no parent.
     *
     * @param inflater the layout inflater
     * @return a new RelativeTextBinding
     */
    public static RelativeTextBinding inflate(LayoutInflater inflater) {
        // With no parent, the root's layout_ attributes get no LayoutParams until something adds
        // the view to a container.
        return inflate(inflater, null, false);
    }

    /**
     * Inflates the `relativeText` layout and optionally attaches it to the given parent.
     *
     * @param inflater the layout inflater
     * @param parent   optional parent ViewGroup
     * @param attach   whether to attach to the parent
     * @return a new RelativeTextBinding
     */
    public static RelativeTextBinding inflate(LayoutInflater inflater,
                                              ViewGroup parent,
                                              boolean attach) {
        // The view is inflated with attachToRoot false so the result is the layout root, not the
        // parent. The parent still supplies LayoutParams, and attaching is done by hand below.
        View rootView = inflater.inflate(LayoutIds.relativeText, parent, false);
        // When attach is true the parent must be non-null, or addView throws NullPointerException.
        if (attach) {
            parent.addView(rootView);
        }
        return bind(rootView);
    }

    /**
     * @return the root view as RelativeLayout
     */
    public RelativeLayout getRootView() {
        return rootView;
    }
}
