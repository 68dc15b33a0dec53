/*
 * Binds a screen whose root is a RelativeLayout and exposes its two buttons, toolbar,
 * RecyclerView, footer, content area and text view, plus a nested binding for an included layout.
 * inflate inflates recycler_screen, optionally adds it to a parent, and passes it to bind. bind
 * looks up eight ids in order and throws a NullPointerException naming the first one missing. The
 * included view is turned into a NativeAdItemBinding before the remaining lookups run.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import app.ids.LayoutIds;
import app.ids.ResourceIds;

public final class RecyclerScreenBinding {

    /**
     * The view passed to bind, cast to RelativeLayout only when the binding is constructed;
     * getRoot returns it.
     */
    @NonNull
    private final RelativeLayout rootLayout;

    @NonNull
    public final AppCompatImageView backButton;

    @NonNull
    public final AppCompatImageView closeButton;

    @NonNull
    public final RelativeLayout toolbar;

    @NonNull
    public final RecyclerView recyclerView;

    @NonNull
    public final LinearLayout footerLayout;

    /** Nested binding for the included layout. */
    @NonNull
    public final NativeAdItemBinding includedBinding;

    @NonNull
    public final ConstraintLayout contentLayout;

    @NonNull
    public final TextView emptyText;

    private RecyclerScreenBinding(
            @NonNull RelativeLayout rootLayout,
            @NonNull AppCompatImageView backButton,
            @NonNull AppCompatImageView closeButton,
            @NonNull RelativeLayout toolbar,
            @NonNull RecyclerView recyclerView,
            @NonNull LinearLayout footerLayout,
            @NonNull NativeAdItemBinding includedBinding,
            @NonNull ConstraintLayout contentLayout,
            @NonNull TextView emptyText) {
        this.rootLayout = rootLayout;
        this.backButton = backButton;
        this.closeButton = closeButton;
        this.toolbar = toolbar;
        this.recyclerView = recyclerView;
        this.footerLayout = footerLayout;
        this.includedBinding = includedBinding;
        this.contentLayout = contentLayout;
        this.emptyText = emptyText;
    }

    @NonNull
    public RelativeLayout getRoot() {
        return rootLayout;
    }

    @NonNull
    public static RecyclerScreenBinding inflate(@NonNull LayoutInflater inflater) {
        // Delegates with no parent and no attachment, so the caller must add the returned root to
        // a container.
        return inflate(inflater, null, false);
    }

    /**
     * parent must be non-null when attachToParent is true, or addView throws NullPointerException.
     * If attachment succeeded, a later failure in bind leaves the root inside parent.
     */
    @NonNull
    public static RecyclerScreenBinding inflate(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent) {
        View root = inflater.inflate(LayoutIds.recycler_screen, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Each lookup runs only when all earlier ones succeeded. A binding is built only in the
     * innermost branch; every other path ends at the throw below, so null is never returned.
     */
    @NonNull
    public static RecyclerScreenBinding bind(@NonNull View rootView) {
        int id = ResourceIds.back_button;
        AppCompatImageView backButton = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
        if (backButton != null) {
            id = ResourceIds.close_button;
            AppCompatImageView closeButton = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
            if (closeButton != null) {
                id = ResourceIds.toolbar;
                RelativeLayout toolbar = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
                if (toolbar != null) {
                    id = ResourceIds.recycler_view;
                    RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
                    if (recyclerView != null) {
                        id = ResourceIds.footer_layout;
                        LinearLayout footerLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
                        if (footerLayout != null) {
                            id = ResourceIds.native_ad_item;
                            // The include is located by native_ad_item as an untyped View and
                            // bound by NativeAdItemBinding.bind. An exception from that call
                            // propagates before content_layout is searched.
                            View includeView = ViewBindings.findChildViewById(rootView, id);
                            if (includeView != null) {
                                NativeAdItemBinding includedBinding =
                                        NativeAdItemBinding.bind(includeView);
                                id = ResourceIds.content_layout;
                                ConstraintLayout contentLayout =
                                        (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
                                if (contentLayout != null) {
                                    id = ResourceIds.empty_text;
                                    TextView emptyText = (TextView) ViewBindings.findChildViewById(rootView, id);
                                    if (emptyText != null) {
                                        // The root is cast only here, after all eight lookups. A
                                        // root that is not a RelativeLayout but has every child
                                        // present therefore throws ClassCastException instead of
                                        // the missing-view exception.
                                        return new RecyclerScreenBinding(
                                                (RelativeLayout) rootView,
                                                backButton,
                                                closeButton,
                                                toolbar,
                                                recyclerView,
                                                footerLayout,
                                                includedBinding,
                                                contentLayout,
                                                emptyText);
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Example: if the back and close buttons, toolbar and RecyclerView are found but
        // footer_layout is not, id still holds footer_layout and the message names it.
        throw new NullPointerException(
                "Missing required view with ID: "
                        + rootView.getResources().getResourceName(id));
    }
}
