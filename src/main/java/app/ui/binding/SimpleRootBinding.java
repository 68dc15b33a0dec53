/*
 * Binds a layout that exposes only its root. inflateInto inflates LayoutIds.simpleRoot, attaches
 * it by hand when asked, then calls bind. bind checks the view for null and casts it to
 * ConstraintLayout.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.ids.LayoutIds;

public final class SimpleRootBinding {
    private final ConstraintLayout root;

    private SimpleRootBinding(ConstraintLayout root) {
        this.root = root;
    }

    public static SimpleRootBinding bind(View view) {
        // Casting null would succeed without error, so this check is what rejects a null view.
        if (view == null) {
            throw new NullPointerException("rootView");
        }

        return new SimpleRootBinding((ConstraintLayout) view);
    }

    public static SimpleRootBinding inflate(LayoutInflater inflater) {
        return inflateInto(inflater, null, false);
    }

    public static SimpleRootBinding inflateInto(LayoutInflater inflater,
            ViewGroup container, boolean attachToRoot) {
        // Inflated without attaching so the new root, not the container, is returned; a true
        // attachToRoot needs a non-null container for addView.
        View view = inflater.inflate(LayoutIds.simpleRoot, container, false);
        if (attachToRoot) {
            container.addView(view);
        }

        return bind(view);
    }

    public ConstraintLayout getRoot() {
        return root;
    }
}
