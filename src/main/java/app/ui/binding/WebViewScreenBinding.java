/*
 * Binds the web_view_screen layout: a ConstraintLayout root with a LinearLayout, a ProgressBar, a
 * WebView and an included layout wrapped in IncludedPanelBinding. inflate inflates the layout,
 * adds it to a parent if asked, and hands the root to bind. bind checks its four ids in a fixed
 * order, throws a NullPointerException naming the first one that is missing, and only then casts
 * the root.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import app.ids.LayoutIds;
import app.ids.ResourceIds;
import androidx.viewbinding.ViewBindings;

/**
 * View Binding for {@link LayoutIds#web_view_screen}
 */
public final class WebViewScreenBinding {

    private final ConstraintLayout rootView;

    // Mapped views

    public final LinearLayout contentLayout;

    public final ProgressBar progressBar;

    /**
     * Named includedRow, but it is found under web_included_panel and typed as
     * IncludedPanelBinding. It gives nested access to the included layout's views.
     */
    public final IncludedPanelBinding includedRow;

    public final WebView webView;

    private WebViewScreenBinding(
            @NonNull ConstraintLayout rootView,
            @NonNull LinearLayout contentLayout,
            @NonNull ProgressBar progressBar,
            @NonNull IncludedPanelBinding includedRow,
            @NonNull WebView webView
    ) {
        this.rootView = rootView;
        this.contentLayout = contentLayout;
        this.progressBar = progressBar;
        this.includedRow = includedRow;
        this.webView = webView;
    }

    @NonNull
    public static WebViewScreenBinding bind(@NonNull View view) {
        int id;

        id = ResourceIds.web_content_layout;
        LinearLayout contentLayout = (LinearLayout) ViewBindings.findChildViewById(view, id);
        if (contentLayout == null) {
            return throwMissingViewException(view, id);
        }

        id = ResourceIds.web_progress_bar;
        ProgressBar progressBar = (ProgressBar) ViewBindings.findChildViewById(view, id);
        if (progressBar == null) {
            return throwMissingViewException(view, id);
        }

        // The include is fetched as a plain View and null-checked before it is passed to
        // IncludedPanelBinding.bind, so the nested bind never receives null.
        id = ResourceIds.web_included_panel;
        View includedRowView = ViewBindings.findChildViewById(view, id);
        if (includedRowView == null) {
            return throwMissingViewException(view, id);
        }
        IncludedPanelBinding includedRow = IncludedPanelBinding.bind(includedRowView);

        id = ResourceIds.web_view;
        WebView webView = (WebView) ViewBindings.findChildViewById(view, id);
        if (webView == null) {
            return throwMissingViewException(view, id);
        }

        return new WebViewScreenBinding(
                (ConstraintLayout) view,
                contentLayout,
                progressBar,
                includedRow,
                webView
        );
    }

    @NonNull
    public static WebViewScreenBinding inflate(@NonNull LayoutInflater inflater) {
        // Uses no parent, so the root is not attached and has no parent layout params until the
        // caller adds it.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static WebViewScreenBinding inflate(
            @NonNull LayoutInflater inflater,
            ViewGroup parent,
            boolean attachToRoot) {
        // Always inflates without attaching so that the layout root, not the parent, is returned
        // for bind. With attachToRoot true, parent must be non-null for addView.
        View root = inflater.inflate(LayoutIds.web_view_screen, parent, false);
        if (attachToRoot) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    private static WebViewScreenBinding throwMissingViewException(@NonNull View view, int id) {
        String message = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(message));
    }

    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

}
