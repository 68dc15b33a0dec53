package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

import app.ids.LayoutIds;
import app.ids.ResourceIds;

/** Binding for one compress-by-size row (layout compress_size_row), with the views CompressSizeAdapter uses. */
public final class CompressSizeBinding {
    private final LinearLayout rootView;
    public final ImageView thumbnail;
    public final ImageView panel;
    public final EditText sizeInput;
    public final TextView formatText;
    public final LinearLayout formatLayout;
    public final ImageView arrowIcon;
    public final Spinner unitSpinner;
    public final TextView infoText;
    public final TextView warningText;
    public final View selectArea;
    public final View actionButton;
    public final View hint;

    private CompressSizeBinding(LinearLayout rootView, View[] views) {
        this.rootView = rootView;
        this.thumbnail = (ImageView) views[0];
        this.panel = (ImageView) views[1];
        this.sizeInput = (EditText) views[2];
        this.formatText = (TextView) views[3];
        this.formatLayout = (LinearLayout) views[4];
        this.arrowIcon = (ImageView) views[5];
        this.unitSpinner = (Spinner) views[6];
        this.infoText = (TextView) views[7];
        this.warningText = (TextView) views[8];
        this.selectArea = views[9];
        this.actionButton = views[10];
        this.hint = views[11];
    }

    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static CompressSizeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(LayoutIds.compress_size_row, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static CompressSizeBinding bind(@NonNull View rootView) {
        int[] ids = {ResourceIds.thumbnail, ResourceIds.panel, ResourceIds.sizeInput, ResourceIds.formatText,
                ResourceIds.formatLayout, ResourceIds.arrowIcon, ResourceIds.unitSpinner, ResourceIds.infoText,
                ResourceIds.warningText, ResourceIds.selectArea, ResourceIds.actionButton, ResourceIds.hint};
        View[] views = new View[ids.length];
        for (int i = 0; i < ids.length; i++) {
            views[i] = ViewBindings.findChildViewById(rootView, ids[i]);
            if (views[i] == null) {
                throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(ids[i])));
            }
        }
        return new CompressSizeBinding((LinearLayout) rootView, views);
    }
}
