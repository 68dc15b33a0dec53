package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.shimmer.ShimmerFrameLayout;

import app.ids.LayoutIds;
import ids.ViewIds;

/**
 * View binding of the created-PDF screen (layout share_pdf): name, path and size of the PDF, its
 * actions (open, rename, share, home) and a native-ad slot.
 */
public final class SharePdfBinding {
    private final View rootView;
    public final TextView fileNameText;
    public final TextView pathText;
    public final TextView sizeText;
    public final LinearLayout adContainer;
    public final NativeAdLayoutBinding nativeAdLayout;
    public final View backToHomeButton;
    public final View openPdfButton;
    public final View closeButton;
    public final View homeButton;
    public final View renameButton;
    public final View reloadAdButton;
    public final View shareFileButton;
    public final View shareButton;
    public final View whatsappButton;
    public final View facebookButton;
    public final View instagramButton;

    private SharePdfBinding(View rootView) {
        this.rootView = rootView;
        fileNameText = rootView.findViewById(ViewIds.tv_file_name);
        pathText = rootView.findViewById(ViewIds.path_text);
        sizeText = rootView.findViewById(ViewIds.size_text);
        adContainer = rootView.findViewById(ViewIds.ad_container);
        nativeAdLayout = new NativeAdLayoutBinding(rootView.findViewById(ViewIds.shimmer_layout));
        backToHomeButton = rootView.findViewById(ViewIds.back_to_home_button);
        openPdfButton = rootView.findViewById(ViewIds.open_pdf_button);
        closeButton = rootView.findViewById(ViewIds.close_button);
        homeButton = rootView.findViewById(ViewIds.home_button);
        renameButton = rootView.findViewById(ViewIds.rename_button);
        reloadAdButton = rootView.findViewById(ViewIds.reload_ad_button);
        shareFileButton = rootView.findViewById(ViewIds.share_file_button);
        shareButton = rootView.findViewById(ViewIds.share_button);
        whatsappButton = rootView.findViewById(ViewIds.whatsapp_button);
        facebookButton = rootView.findViewById(ViewIds.facebook_button);
        instagramButton = rootView.findViewById(ViewIds.instagram_button);
    }

    public static SharePdfBinding inflate(LayoutInflater inflater) {
        return new SharePdfBinding(inflater.inflate(LayoutIds.share_pdf, null, false));
    }

    public View getRoot() {
        return rootView;
    }

    /**
     * The native ad's loading placeholder.
     */
    public static final class NativeAdLayoutBinding {
        public final ShimmerFrameLayout adRoot;

        NativeAdLayoutBinding(ShimmerFrameLayout adRoot) {
            this.adRoot = adRoot;
        }
    }
}
