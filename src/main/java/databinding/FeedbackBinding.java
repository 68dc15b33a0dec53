package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import com.cynenix.imagecompressor.R;

/**
 * View binding for layout feedback (the feedback form): email, text, four tags, attached images, submit.
 */
public final class FeedbackBinding {

    private final FrameLayout rootView;

    public final LinearLayout container;
    public final ImageView imageView;
    public final EditText inputFirst;
    public final TextView infoText;
    public final EditText inputSecond;
    public final TextView labelFour;
    public final TextView labelThree;
    public final TextView captionText;
    public final TextView labelTwo;
    public final LinearLayout rightPanel;
    public final RecyclerView recyclerView;
    public final TextView titleText;
    public final ProgressBar progressBar;

    private FeedbackBinding(FrameLayout rootView, LinearLayout container, ImageView imageView, EditText inputFirst, TextView infoText, EditText inputSecond, TextView labelFour, TextView labelThree, TextView captionText, TextView labelTwo, LinearLayout rightPanel, RecyclerView recyclerView, TextView titleText, ProgressBar progressBar) {
        this.rootView = rootView;
        this.container = container;
        this.imageView = imageView;
        this.inputFirst = inputFirst;
        this.infoText = infoText;
        this.inputSecond = inputSecond;
        this.labelFour = labelFour;
        this.labelThree = labelThree;
        this.captionText = captionText;
        this.labelTwo = labelTwo;
        this.rightPanel = rightPanel;
        this.recyclerView = recyclerView;
        this.titleText = titleText;
        this.progressBar = progressBar;
    }

    public FrameLayout getRoot() {
        return rootView;
    }

    public static FeedbackBinding inflate(LayoutInflater inflater) {
        return bind(inflater.inflate(R.layout.feedback, null, false));
    }

    /** Binds a fully-inflated view tree; a missing child throws NPE naming its id. */
    public static FeedbackBinding bind(View rootView) {
        LinearLayout container = ViewBindings.findChildViewById(rootView, R.id.container);
        if (container == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.container));
        }
        ImageView imageView = ViewBindings.findChildViewById(rootView, R.id.imageView);
        if (imageView == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.imageView));
        }
        EditText inputFirst = ViewBindings.findChildViewById(rootView, R.id.inputFirst);
        if (inputFirst == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.inputFirst));
        }
        TextView infoText = ViewBindings.findChildViewById(rootView, R.id.infoText);
        if (infoText == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.infoText));
        }
        EditText inputSecond = ViewBindings.findChildViewById(rootView, R.id.inputSecond);
        if (inputSecond == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.inputSecond));
        }
        TextView labelFour = ViewBindings.findChildViewById(rootView, R.id.labelFour);
        if (labelFour == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.labelFour));
        }
        TextView labelThree = ViewBindings.findChildViewById(rootView, R.id.labelThree);
        if (labelThree == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.labelThree));
        }
        TextView captionText = ViewBindings.findChildViewById(rootView, R.id.captionText);
        if (captionText == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.captionText));
        }
        TextView labelTwo = ViewBindings.findChildViewById(rootView, R.id.labelTwo);
        if (labelTwo == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.labelTwo));
        }
        LinearLayout rightPanel = ViewBindings.findChildViewById(rootView, R.id.rightPanel);
        if (rightPanel == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.rightPanel));
        }
        RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, R.id.recyclerView);
        if (recyclerView == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.recyclerView));
        }
        TextView titleText = ViewBindings.findChildViewById(rootView, R.id.titleText);
        if (titleText == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.titleText));
        }
        ProgressBar progressBar = ViewBindings.findChildViewById(rootView, R.id.progressBar);
        if (progressBar == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.progressBar));
        }
        return new FeedbackBinding((FrameLayout) rootView, container, imageView, inputFirst, infoText, inputSecond, labelFour, labelThree, captionText, labelTwo, rightPanel, recyclerView, titleText, progressBar);
    }
}
