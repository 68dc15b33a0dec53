/*
 * Binds the preview page layout to typed fields. inflate and inflateInto both inflate
 * LayoutIds.previewPage, inflate passing no parent, and hand the root to bind. bind checks
 * eighteen children in a fixed order: an action view, an apply button, two inputs, an icon, the
 * zoomable preview, two panels, progress, list and scroll views, then six text views. At the first
 * missing child it throws naming that view. The cast root serves as both root and container.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import com.github.chrisbanes.photoview.PhotoView;

import app.ids.LayoutIds;
import app.ids.ResourceIds;
import androidx.viewbinding.ViewBindings;

public final class PreviewPageBinding {
    private final ConstraintLayout root;
    /**
     * Stored as a plain View with no cast, so whatever view type carries ResourceIds.actionNext is
     * accepted.
     */
    public final View actionNext;
    public final AppCompatTextView buttonApply;
    /**
     * The same object as root, since bind passes the cast root for both.
     */
    public final ConstraintLayout container;
    public final AppCompatEditText inputFirst;
    public final AppCompatEditText inputSecond;
    /**
     * Filled from the view with id ResourceIds.imageIcon, the same id ListItemBinding reads for
     * imageCheck; each lookup stays within its own layout tree.
     */
    public final AppCompatImageView navigationDownload;
    /**
     * The preview image, found under ResourceIds.previewImage and cast to PhotoView.
     */
    public final PhotoView previewImageView;
    public final LinearLayout leftPanel;
    public final LinearLayout rightPanel;
    public final ProgressBar loadingProgress;
    public final RecyclerView listView;
    public final NestedScrollView scrollContent;
    public final AppCompatTextView summaryText;
    public final AppCompatTextView titleText;
    /**
     * Cast to plain TextView, unlike the AppCompatTextView fields, so any TextView subclass passes
     * here.
     */
    public final TextView toolbarText;
    public final AppCompatTextView valueOne;
    public final AppCompatTextView valueTwo;
    public final AppCompatTextView valueThree;
    public final AppCompatTextView valueFour;

    /**
     * Private, so instances come only from bind, and only after all eighteen lookups returned
     * non-null.
     */
    private PreviewPageBinding(ConstraintLayout root, View actionNext,
            AppCompatTextView buttonApply, ConstraintLayout container, AppCompatEditText inputFirst,
            AppCompatEditText inputSecond, AppCompatImageView navigationDownload, PhotoView previewImageView, LinearLayout leftPanel,
            LinearLayout rightPanel, ProgressBar loadingProgress,
            RecyclerView listView, NestedScrollView scrollContent, AppCompatTextView summaryText,
            AppCompatTextView titleText, TextView toolbarText,
            AppCompatTextView valueOne, AppCompatTextView valueTwo, AppCompatTextView valueThree,
            AppCompatTextView valueFour) {
        this.root = root;
        this.actionNext = actionNext;
        this.buttonApply = buttonApply;
        this.container = container;
        this.inputFirst = inputFirst;
        this.inputSecond = inputSecond;
        this.navigationDownload = navigationDownload;
        this.previewImageView = previewImageView;
        this.leftPanel = leftPanel;
        this.rightPanel = rightPanel;
        this.loadingProgress = loadingProgress;
        this.listView = listView;
        this.scrollContent = scrollContent;
        this.summaryText = summaryText;
        this.titleText = titleText;
        this.toolbarText = toolbarText;
        this.valueOne = valueOne;
        this.valueTwo = valueTwo;
        this.valueThree = valueThree;
        this.valueFour = valueFour;
    }

    public static PreviewPageBinding bind(View view) {
        // id tracks the current lookup and is left unchanged on a null result, so the exception
        // names the first missing view. For example, with inputFirst present but inputSecond
        // absent, the message carries the name of ResourceIds.inputSecond.
        int id = ResourceIds.actionNext;
        // No cast, in keeping with the View-typed field.
        View actionNext = ViewBindings.findChildViewById(view, id);
        if (actionNext != null) {
            id = ResourceIds.buttonApply;
            AppCompatTextView buttonApply = (AppCompatTextView) ViewBindings.findChildViewById(view, id);
            if (buttonApply != null) {
                // The root is cast only after the first two lookups succeed. A view that is not a
                // ConstraintLayout but lacks actionNext or buttonApply therefore throws
                // NullPointerException, not ClassCastException.
                ConstraintLayout root = (ConstraintLayout) view;
                id = ResourceIds.inputFirst;
                AppCompatEditText inputFirst = (AppCompatEditText) ViewBindings.findChildViewById(view, id);
                if (inputFirst != null) {
                    id = ResourceIds.inputSecond;
                    AppCompatEditText inputSecond = (AppCompatEditText) ViewBindings.findChildViewById(view, id);
                    if (inputSecond != null) {
                        id = ResourceIds.imageIcon;
                        AppCompatImageView navigationDownload = (AppCompatImageView) ViewBindings.findChildViewById(view, id);
                        if (navigationDownload != null) {
                            id = ResourceIds.previewImage;
                            PhotoView previewImageView = (PhotoView) ViewBindings.findChildViewById(view, id);
                            if (previewImageView != null) {
                                id = ResourceIds.leftPanel;
                                LinearLayout leftPanel = (LinearLayout) ViewBindings.findChildViewById(view, id);
                                if (leftPanel != null) {
                                    id = ResourceIds.rightPanel;
                                    LinearLayout rightPanel = (LinearLayout) ViewBindings.findChildViewById(view, id);
                                    if (rightPanel != null) {
                                        id = ResourceIds.loadingProgress;
                                        ProgressBar loadingProgress = (ProgressBar) ViewBindings.findChildViewById(view, id);
                                        if (loadingProgress != null) {
                                            id = ResourceIds.listView;
                                            RecyclerView listView = (RecyclerView) ViewBindings.findChildViewById(view, id);
                                            if (listView != null) {
                                                id = ResourceIds.scrollContent;
                                                NestedScrollView scrollContent = (NestedScrollView) ViewBindings.findChildViewById(view, id);
                                                if (scrollContent != null) {
                                                    id = ResourceIds.summaryText;
                                                    AppCompatTextView summaryText = (AppCompatTextView) ViewBindings.findChildViewById(view, id);
                                                    if (summaryText != null) {
                                                        id = ResourceIds.titleText;
                                                        AppCompatTextView titleText = (AppCompatTextView) ViewBindings.findChildViewById(view, id);
                                                        if (titleText != null) {
                                                            id = ResourceIds.toolbarText;
                                                            TextView toolbarText = (TextView) ViewBindings.findChildViewById(view, id);
                                                            if (toolbarText != null) {
                                                                id = ResourceIds.valueOne;
                                                                AppCompatTextView valueOne = (AppCompatTextView) ViewBindings.findChildViewById(view, id);
                                                                if (valueOne != null) {
                                                                    id = ResourceIds.valueTwo;
                                                                    AppCompatTextView valueTwo = (AppCompatTextView) ViewBindings.findChildViewById(view, id);
                                                                    if (valueTwo != null) {
                                                                        id = ResourceIds.valueThree;
                                                                        AppCompatTextView valueThree = (AppCompatTextView) ViewBindings.findChildViewById(view, id);
                                                                        if (valueThree != null) {
                                                                            id = ResourceIds.valueFour;
                                                                            AppCompatTextView valueFour = (AppCompatTextView) ViewBindings.findChildViewById(view, id);
                                                                            if (valueFour != null) {
                                                                                // root fills both the root and container parameters.
                                                                                return new PreviewPageBinding(root, actionNext, buttonApply, root, inputFirst, inputSecond, navigationDownload, previewImageView, leftPanel, rightPanel, loadingProgress, listView, scrollContent, summaryText, titleText, toolbarText, valueOne, valueTwo, valueThree, valueFour);
                                                                            }
                                                                        }
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when a lookup returned null; the resource entry name of the id still held
        // goes into the message.
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    /**
     * Inflates with no parent and no attach, so the root gets no layout params from a parent.
     */
    public static PreviewPageBinding inflate(LayoutInflater inflater) {
        return inflateInto(inflater, null, false);
    }

    public static PreviewPageBinding inflateInto(LayoutInflater inflater,
            ViewGroup container, boolean attachToRoot) {
        // Always inflates without attaching, so a non-null container only lends layout params and
        // the new root is returned rather than the container; the optional attach follows by hand.
        View view = inflater.inflate(LayoutIds.previewPage, container, false);
        // A true attachToRoot needs a non-null container, as addView is called on it.
        if (attachToRoot) {
            container.addView(view);
        }

        // bind runs after the attach, so a page missing a child throws with the view already
        // added.
        return bind(view);
    }

    /**
     * Returns the view bind received, as a ConstraintLayout.
     */
    public ConstraintLayout getRoot() {
        return root;
    }
}
