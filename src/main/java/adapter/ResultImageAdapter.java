/*
 * Lists result images in one of two modes. In compressed mode, set by the four-argument
 * constructor, rows come from compressedPaths and each row also reads originalPaths at the same
 * index to show before and after file sizes and pixel dimensions; otherwise rows come from paths
 * with the info block hidden. The wording, and which text views receive sizes or dimensions,
 * depend on the static HomeActivity.selectedTool. A row's more button goes through an interstitial
 * ad helper that then opens FullImageActivity at that row.
 */
package adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.cynenix.imagecompressor.activity.FullImageActivity;
import com.cynenix.imagecompressor.activity.HomeActivity;
import com.cynenix.imagecompressor.adutils.AdsManager;
import com.cynenix.imagecompressor.adutils.SetAdData;

import app.ids.LayoutIds;
import app.ids.StringIds;
import ids.ViewIds;

import app.util.AppConstants;
import app.util.ImageUtils;
import app.util.MediaSelection;

import java.io.File;
import java.util.ArrayList;

import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;

public class ResultImageAdapter extends RecyclerView.Adapter<ResultImageAdapter.ResultViewHolder> {
    /**
     * Rows in plain mode; only the three-argument constructor sets it.
     */
    ArrayList paths;
    /**
     * Rows in compressed mode; originalPaths must have at least as many entries, matched by index.
     */
    ArrayList compressedPaths;
    ArrayList originalPaths;
    Context context;
    /**
     * Chooses the list used by getItemCount, bindItem and openFullImage.
     */
    boolean compressedMode;
    /**
     * Overwritten on every compressed-mode bind, so they hold the most recently bound row's sizes.
     */
    int originalWidth, originalHeight, compressedWidth, compressedHeight;


    public ResultImageAdapter(Context context, ArrayList paths, boolean compressedMode) {
        this.context = context;
        this.paths = paths;
        this.compressedMode = compressedMode;
    }

    /**
     * Compressed-mode constructor; paths stays null here.
     */
    public ResultImageAdapter(Context context, ArrayList compressedPaths, ArrayList originalPaths, boolean compressedMode) {
        this.context = context;
        this.compressedPaths = compressedPaths;
        this.originalPaths = originalPaths;
        this.compressedMode = compressedMode;
    }

    @Override
    public ResultImageAdapter.ResultViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View inflate;
        // Both layout variants must contain every id ResultViewHolder looks up, or binding fails
        // on a null view.
        if (AppConstants.isNativeShareAllowed()) {
            inflate = LayoutInflater.from(this.context).inflate(LayoutIds.itemResultImageAlt, viewGroup, false);
        } else {
            inflate = LayoutInflater.from(this.context).inflate(LayoutIds.itemResultImage, viewGroup, false);
        }
        return new ResultViewHolder(inflate);
    }

    /**
     * A null list gives zero rows rather than an exception.
     */
    public int getItemCount() {
        if (this.compressedMode) {
            if (this.compressedPaths != null) {
                return this.compressedPaths.size();
            }
            return 0;
        } else if (this.paths != null) {
            return this.paths.size();
        } else {
            return 0;
        }
    }

    @Override
    public void onBindViewHolder(ResultImageAdapter.ResultViewHolder resultViewHolder, int i) {
        bindItem(resultViewHolder, i);
    }

    private void onImageClicked(final int position, View view) {
        // openFullImage runs from the callback handed to the ad helper, not directly from the
        // click.
        AdsManager.INSTANCE.showInterstitialAdRedirectWhileAdShowing((Activity) context,
                SetAdData.SHOW_INTER_FULL_SCREEN_IMAGE_ACTIVITY,
                () -> openFullImageAfterAd(position));
    }

    private void openFullImageAfterAd(int position) {
        openFullImage(position);
    }

    /**
     * Hands the active list to the MediaSelection singleton, then starts FullImageActivity with
     * the tapped index in the "position" extra. A null or empty list opens nothing, and any
     * exception is printed instead of thrown.
     */
    void openFullImage(int position) {
        try {
            if (this.compressedMode) {
                if (this.compressedPaths != null && !this.compressedPaths.isEmpty()) {
                    if (MediaSelection.Companion.getInstance() != null) {
                        MediaSelection.Companion.getInstance().setAudioList(this.compressedPaths);
                    }
                    Intent intent = new Intent(this.context, FullImageActivity.class);
                    intent.putExtra("position", position);
                    this.context.startActivity(intent);
                }
            } else if (this.paths != null && !this.paths.isEmpty()) {
                if (MediaSelection.Companion.getInstance() != null) {
                    MediaSelection.Companion.getInstance().setAudioList(this.paths);
                }
                Intent intent2 = new Intent(this.context, FullImageActivity.class);
                intent2.putExtra("position", position);
                this.context.startActivity(intent2);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static class ResultViewHolder extends RecyclerView.ViewHolder {
        ImageView imageView;
        TextView compressedDimensionsText;
        TextView compressedSizeText;
        LinearLayout compressedInfoLayout;
        TextView originalDimensionsText;
        TextView originalSizeText;
        ImageView moreButton;
        View placeholderView;
        TextView subtitleText;
        TextView titleText;
        public ResultViewHolder(View view) {
            super(view);
            this.imageView = view.findViewById(ViewIds.resultImage);
            this.titleText = view.findViewById(ViewIds.resultTitle);
            this.subtitleText = view.findViewById(ViewIds.resultSubtitle);
            this.originalSizeText = view.findViewById(ViewIds.originalSizeText);
            this.compressedSizeText = view.findViewById(ViewIds.compressedSizeText);
            this.originalDimensionsText = view.findViewById(ViewIds.originalDimensionsText);
            this.compressedDimensionsText = view.findViewById(ViewIds.compressedDimensionsText);
            this.compressedInfoLayout = view.findViewById(ViewIds.compressedInfoLayout);
            this.moreButton = view.findViewById(ViewIds.resultMoreButton);
            this.placeholderView = view.findViewById(ViewIds.placeholderView);
        }
    }

    public void bindItem(ResultImageAdapter.ResultViewHolder viewHolder, final int position) {
        // CenterCrop runs before RoundedCorners(16), so the cropped image fills the view before
        // its corners are rounded.
        RequestOptions requestOptions = new RequestOptions().transform(new CenterCrop(), new RoundedCorners(16));
        if (compressedMode) {
            Glide.with(context).load((String) compressedPaths.get(position)).apply(requestOptions).into(viewHolder.imageView);
            viewHolder.titleText.setSelected(true);
            // The resize tool swaps in its own title and subtitle strings.
            if (HomeActivity.selectedTool != null && HomeActivity.selectedTool.equals(AppConstants.resizeImageKey)) {
                viewHolder.subtitleText.setText(context.getResources().getString(StringIds.resizeSubtitle));
                viewHolder.titleText.setText(context.getResources().getString(StringIds.resizeTitle));
            }
            // File sizes and pixel dimensions sit in separate try blocks, so a failure in one
            // still lets the other run.
            try {
                long originalFileSize = new File((String) originalPaths.get(position)).length();
                long compressedFileSize = new File((String) compressedPaths.get(position)).length();
                // With no selected tool, neither size nor dimension text is filled in.
                if (HomeActivity.selectedTool != null) {
                    if (HomeActivity.selectedTool.equals(AppConstants.resizeImageKey)) {
                        // For resize, the dimension views are hidden but still receive file sizes,
                        // while the size views receive pixel dimensions below.
                        viewHolder.originalDimensionsText.setVisibility(View.INVISIBLE);
                        viewHolder.compressedDimensionsText.setVisibility(View.INVISIBLE);
                        viewHolder.originalDimensionsText.setText(ImageUtils.formatFileSizeShort(originalFileSize));
                        viewHolder.compressedDimensionsText.setText(ImageUtils.formatFileSizeShort(compressedFileSize));
                    } else {
                        viewHolder.originalSizeText.setText(ImageUtils.formatFileSizeShort(originalFileSize));
                        // The compressed figure never shows larger than the original: with 500 KB
                        // in and 620 KB out, both views show the original's 500 KB.
                        if (originalFileSize <= compressedFileSize) {
                            viewHolder.compressedSizeText.setText(ImageUtils.formatFileSizeShort(originalFileSize));
                        } else {
                            viewHolder.compressedSizeText.setText(ImageUtils.formatFileSizeShort(compressedFileSize));
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                File originalFile = new File((String) originalPaths.get(position));
                Uri originalUri = Uri.fromFile(new File(originalFile.getPath()));
                Uri compressedUri = null;
                // compressedUri stays null when the compressed entry is null, which skips the
                // dimension step.
                if (compressedPaths != null && !compressedPaths.isEmpty()) {
                    if (compressedPaths.get(position) != null) {
                        File compressedFile = new File((String) compressedPaths.get(position));
                        compressedUri = Uri.fromFile(new File(compressedFile.getPath()));
                    }
                }
                if (originalUri != null && compressedUri != null) {
                    int[] originalSize = ImageUtils.getImageSizeFromUri(this.context, originalUri);
                    originalWidth = originalSize[0];
                    originalHeight = originalSize[1];
                    int[] compressedSize = ImageUtils.getImageSizeFromUri(this.context, compressedUri);
                    compressedWidth = compressedSize[0];
                    compressedHeight = compressedSize[1];
                    // Any zero dimension skips the update and leaves whatever the views already
                    // showed.
                    if (originalWidth != 0 && originalHeight != 0 && compressedWidth != 0 && compressedHeight != 0) {
                        if (HomeActivity.selectedTool != null) {
                            // The resize tool shows pixel sizes in the size views; other tools use
                            // the dimension views.
                            if (HomeActivity.selectedTool.equals(AppConstants.resizeImageKey)) {
                                viewHolder.originalSizeText.setText(originalWidth + " x " + originalHeight);
                                viewHolder.compressedSizeText.setText(compressedWidth + " x " + compressedHeight);
                            } else {
                                viewHolder.originalDimensionsText.setText(originalWidth + " x " + originalHeight);
                                viewHolder.compressedDimensionsText.setText(compressedWidth + " x " + compressedHeight);
                            }
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            // Plain mode shows the image only, with the placeholder view standing in for the info
            // block.
            Glide.with(this.context).load((String) this.paths.get(position)).apply(requestOptions).into(viewHolder.imageView);
            viewHolder.compressedInfoLayout.setVisibility(View.GONE);
            viewHolder.placeholderView.setVisibility(View.VISIBLE);
        }
        // The change-extension tool hides the info block in either mode, overriding what
        // compressed mode set above.
        if (HomeActivity.selectedTool != null && HomeActivity.selectedTool.equals(AppConstants.changeExtensionKey)) {
            viewHolder.compressedInfoLayout.setVisibility(View.GONE);
            viewHolder.placeholderView.setVisibility(View.VISIBLE);
        }
        // The lambda captures this bind's position, so the ad flow and full image use the index
        // the row was bound with.
        viewHolder.moreButton.setOnClickListener(view -> onImageClicked(position, view));
    }
}
