package ob;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.facebook.shimmer.ShimmerFrameLayout;

import app.ids.LayoutIds;
import ids.ViewIds;

/**
 * View binding of the PDF progress dialog (layout dialog_pdf_work_progress): title, file name,
 * percentage, bar and a native-ad slot with its loading placeholder.
 */
public final class ProgressDialogBinding {
    private final View rootView;
    public final TextView titleText;
    public final TextView fileNameText;
    public final TextView percentText;
    public final TextView progressText;
    public final ProgressBar progressBar;
    public final LinearLayout nativeAdContainer;
    public final NativeShimmerBinding nativeShimmer;

    private ProgressDialogBinding(View rootView) {
        this.rootView = rootView;
        titleText = rootView.findViewById(ViewIds.title_text);
        fileNameText = rootView.findViewById(ViewIds.tv_file_name);
        percentText = rootView.findViewById(ViewIds.percent_text);
        progressText = rootView.findViewById(ViewIds.tv_progress);
        progressBar = rootView.findViewById(ViewIds.progress_bar);
        nativeAdContainer = rootView.findViewById(ViewIds.ad_container);
        nativeShimmer = new NativeShimmerBinding(rootView.findViewById(ViewIds.shimmer_layout));
    }

    public static ProgressDialogBinding inflate(LayoutInflater inflater) {
        return new ProgressDialogBinding(inflater.inflate(LayoutIds.dialog_pdf_work_progress, null, false));
    }

    public View getRoot() {
        return rootView;
    }

    /**
     * The native ad's loading placeholder.
     */
    public static final class NativeShimmerBinding {
        public final ShimmerFrameLayout shimmerContainer;

        NativeShimmerBinding(ShimmerFrameLayout shimmerContainer) {
            this.shimmerContainer = shimmerContainer;
        }
    }
}
