/*
 * Feeds a RecyclerView from a list in which each non-null entry is a Folder, drawn as a row with a
 * thumbnail, name and image count, and each null entry is an ad slot that is hidden. updateFolders
 * replaces the list and redraws everything. getItemViewType picks the row kind, onCreateViewHolder
 * inflates the matching layout and onBindViewHolder fills it in. A tap on a folder row goes to the
 * ErrorCallback passed to the constructor, through its onFolderClicked method.
 */
package app.imagepicker.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.cynenix.imagecompressor.imagepicker.model.Folder;
import com.cynenix.imagecompressor.imagepicker.model.Image;

import app.ids.DrawableIds;
import app.ids.LayoutIds;
import app.ids.ResourceIds;

import app.imagepicker.base.BaseImageAdapter;
import app.imagepicker.listener.ErrorCallback;
import app.imagepicker.loader.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class FolderAdapter extends BaseImageAdapter {
    public Context context;
    public ErrorCallback folderListener;
    /**
     * Raw list that mixes Folder objects with null ad markers, so a caller must check the view
     * type before casting an entry.
     */
    public final List folders = new ArrayList();

    /**
     * Holds the views of the ad placeholder layout. Binding here only uses adRoot, to hide the
     * whole slot.
     */
    public static class AdSlotViewHolder extends RecyclerView.ViewHolder {
        RelativeLayout adRoot;
        LinearLayout adBody;
        ShimmerFrameLayout shimmerLayout;

        AdSlotViewHolder(View itemView) {
            super(itemView);
            this.adRoot = (RelativeLayout) itemView.findViewById(ResourceIds.adRoot);
            this.adBody = (LinearLayout) itemView.findViewById(ResourceIds.adContainer);
            this.shimmerLayout = (ShimmerFrameLayout) itemView.findViewById(ResourceIds.shimmerLayout);
        }
    }

    static class FolderViewHolder extends RecyclerView.ViewHolder {
        public TextView folderName;
        public TextView imageCount;
        public ImageView thumbnail;

        public FolderViewHolder(View itemView) {
            super(itemView);
            this.thumbnail = (ImageView) itemView.findViewById(ResourceIds.folderThumbnail);
            this.folderName = (TextView) itemView.findViewById(ResourceIds.folderName);
            this.imageCount = (TextView) itemView.findViewById(ResourceIds.folderImageCount);
        }
    }

    public FolderAdapter(Context context2, ImageLoader dataConfig, ErrorCallback folderListener2) {
        super(context2, dataConfig);
        this.folderListener = folderListener2;
        this.context = context2;
    }

    /**
     * Skips the call when no listener was given, so the adapter also works when built with a null
     * callback.
     */
    private void notifyFolderClicked(Folder folder, View view) {
        ErrorCallback errorCallback = this.folderListener;
        if (errorCallback != null) {
            errorCallback.onFolderClicked(folder);
        }
    }

    /**
     * Copies the given entries into the adapter's own list. A null list keeps the current folders,
     * but notifyDataSetChanged still runs, so every row is rebound either way.
     */
    public void updateFolders(List folders2, ArrayList folderImages) {
        if (folders2 != null) {
            this.folders.clear();
            this.folders.addAll(folders2);
        }
        notifyDataSetChanged();
    }

    public int getItemCount() {
        return this.folders.size();
    }

    // Null entries stand for ad slots.
    public int getItemViewType(int position) {
        // An empty list or a position past the end gives -1, which matches neither bind branch.
        // For example, with three entries, position 3 gives -1.
        if (this.folders.size() <= 0 || position >= getItemCount()) {
            return -1;
        }
        return this.folders.get(position) != null ? 0 : 2;
    }

    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Example: for entries [folderA, null], position 0 has type 0 and binds as a folder row,
        // and position 1 has type 2 and binds as a hidden ad slot.
        if (getItemViewType(position) == 0) {
            FolderViewHolder folderHolder = (FolderViewHolder) holder;
            Folder folder = (Folder) this.folders.get(position);
            // A folder with a null or empty image list shows the placeholder drawable. Otherwise
            // the first image's path goes to the shared image loader to fill the thumbnail.
            if (folder.getImages() == null || folder.getImages().isEmpty()) {
                folderHolder.thumbnail.setImageResource(DrawableIds.folderPlaceholder);
            } else {
                getImageLoader().loadImage(((Image) folder.getImages().get(0)).getPath(), folderHolder.thumbnail);
            }
            folderHolder.folderName.setText(folder.getFolderName());
            // A null image list shows a count of 0 instead of failing.
            folderHolder.imageCount.setText(String.valueOf(folder.getImages() != null ? folder.getImages().size() : 0));
            // The listener is set again on every bind, so a recycled row always reports the folder
            // it shows now.
            folderHolder.itemView.setOnClickListener(view -> notifyFolderClicked(folder, view));
        } else if (getItemViewType(position) == 2) {
            ((AdSlotViewHolder) holder).adRoot.setVisibility(8);
        }
    }

    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Any type other than 0, including -1 and 2, gets the ad placeholder layout.
        if (viewType == 0) {
            return new FolderViewHolder(getInflater().inflate(LayoutIds.itemFolder, parent, false));
        }
        return new AdSlotViewHolder(LayoutInflater.from(getContext()).inflate(LayoutIds.itemNativeAdPlaceholder, parent, false));
    }
}
