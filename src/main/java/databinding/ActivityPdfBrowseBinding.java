package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.facebook.shimmer.ShimmerFrameLayout;

import app.ids.LayoutIds;
import ids.ViewIds;

/**
 * View binding of the PDF → images start screen (layout activity_pdf_browse).
 */
public final class ActivityPdfBrowseBinding {
    private final View rootView;
    public final View btnBack;
    public final View btnBrowse;
    public final LinearLayout bannerContainer;
    public final LayoutBannerBinding layoutBanner;

    private ActivityPdfBrowseBinding(View rootView) {
        this.rootView = rootView;
        btnBack = rootView.findViewById(ViewIds.btn_back);
        btnBrowse = rootView.findViewById(ViewIds.btn_browse);
        bannerContainer = rootView.findViewById(ViewIds.banner_container);
        layoutBanner = new LayoutBannerBinding(rootView.findViewById(ViewIds.shimmer_layout));
    }

    public static ActivityPdfBrowseBinding inflate(LayoutInflater inflater) {
        return new ActivityPdfBrowseBinding(inflater.inflate(LayoutIds.activity_pdf_browse, null, false));
    }

    public View getRoot() {
        return rootView;
    }

    /**
     * The banner's loading placeholder.
     */
    public static final class LayoutBannerBinding {
        public final ShimmerFrameLayout shimmer;

        LayoutBannerBinding(ShimmerFrameLayout shimmer) {
            this.shimmer = shimmer;
        }
    }
}
