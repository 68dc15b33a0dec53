package ob;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.shimmer.ShimmerFrameLayout;

import app.ids.LayoutIds;
import ids.ViewIds;

/**
 * View binding of the PDF page selection screen (layout activity_pdf_page_selection).
 */
public final class ActivityPdfPageSelectionBinding {
    private final View rootView;
    public final LinearLayout bannerContainer;
    public final BannerShimmerBinding bannerShimmer;
    public final AppCompatImageView selectAllButton;
    public final View backButton;
    public final View convertButton;
    public final RecyclerView pageRecycler;

    private ActivityPdfPageSelectionBinding(View rootView) {
        this.rootView = rootView;
        bannerContainer = rootView.findViewById(ViewIds.banner_container);
        bannerShimmer = new BannerShimmerBinding(rootView.findViewById(ViewIds.shimmer_layout));
        selectAllButton = rootView.findViewById(ViewIds.select_all_button);
        backButton = rootView.findViewById(ViewIds.back_button);
        convertButton = rootView.findViewById(ViewIds.convert_button);
        pageRecycler = rootView.findViewById(ViewIds.page_recycler);
    }

    public static ActivityPdfPageSelectionBinding inflate(LayoutInflater inflater) {
        return new ActivityPdfPageSelectionBinding(inflater.inflate(LayoutIds.activity_pdf_page_selection, null, false));
    }

    public View getRoot() {
        return rootView;
    }

    /**
     * The banner's loading placeholder.
     */
    public static final class BannerShimmerBinding {
        public final ShimmerFrameLayout shimmerContainer;

        BannerShimmerBinding(ShimmerFrameLayout shimmerContainer) {
            this.shimmerContainer = shimmerContainer;
        }
    }
}
