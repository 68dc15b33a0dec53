/*
 * Binds a LinearLayout root holding a RecyclerView and a TextView, found under
 * ResourceIds.itemsList and ResourceIds.listLabel. inflate builds LayoutIds.recycler, optionally
 * attaches it, and passes it to bind, which throws naming whichever id is missing first.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.ids.LayoutIds;
import app.ids.ResourceIds;

public final class RecyclerBinding {
    private final LinearLayout root;
    public final RecyclerView list;
    public final TextView label;

    private RecyclerBinding(LinearLayout root, RecyclerView list, TextView label) {
        this.root = root;
        this.list = list;
        this.label = label;
    }

    public LinearLayout getRoot() {
        return root;
    }

    /**
     * If itemsList is missing, listLabel is never searched and the message names itemsList. The
     * LinearLayout cast of the root happens only once both are found.
     */
    public static RecyclerBinding bind(View view) {
        int id = ResourceIds.itemsList;
        RecyclerView list = (RecyclerView) androidx.viewbinding.ViewBindings.findChildViewById(view, id);
        if (list != null) {
            id = ResourceIds.listLabel;
            TextView label = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(view, id);
            if (label != null) {
                return new RecyclerBinding((LinearLayout) view, list, label);
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    public static RecyclerBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(LayoutIds.recycler, parent, false);
        // A true attachToParent needs a non-null parent, since addView is called on it directly.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
