/*
 * Holds only the root ConstraintLayout of the empty_state layout. Both inflate overloads inflate
 * the layout, add it to a parent if asked, and then pass the root through bind, which checks it
 * for null and casts it.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import app.ids.LayoutIds;

/**
 * View Binding for {@link LayoutIds#empty_state}
 */
public final class EmptyStateBinding {

    private final ConstraintLayout rootView;

    private EmptyStateBinding(
            @NonNull ConstraintLayout rootView
    ) {
        this.rootView = rootView;
    }

    @NonNull
    public static EmptyStateBinding bind(@NonNull View view) {
        if (view == null) {
            throw new NullPointerException("rootView");
        }

        return new EmptyStateBinding(
                (ConstraintLayout) view
        );
    }

    @NonNull
    public static EmptyStateBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static EmptyStateBinding inflate(
            @NonNull LayoutInflater inflater,
            ViewGroup parent,
            boolean attachToRoot) {
        // Inflating against parent with attach false gives the root the parent's layout params
        // without adding it. When attachToRoot is true, parent must be non-null or addView throws.
        View root = inflater.inflate(LayoutIds.empty_state, parent, false);
        if (attachToRoot) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

}
