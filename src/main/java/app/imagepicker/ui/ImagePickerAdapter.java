/*
 * Drives an image picker grid in which non-null entries of the image list become selectable
 * thumbnail cells and null entries become native ad slots. The selection is kept in
 * selectedImages. It is matched by path when drawing and by id when removing, and each change made
 * through addSelected or the remove methods passes the list on to the SelectionChangeListener. A
 * tap on a cell first checks that the file has a positive width, height and stored size. It then
 * limits choice by premium state, a rewarded flag and a stored count, and may test-decode HEIC
 * files with Glide before adding them. In multiple mode the select icon only reports to the
 * SelectionListener, and the host answers through setSelected or retryPending.
 */
package app.imagepicker.ui;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.facebook.shimmer.ShimmerFrameLayout;
import com.cynenix.imagecompressor.adutils.SetAdData;
import com.cynenix.imagecompressor.imagepicker.model.Config;
import com.cynenix.imagecompressor.imagepicker.model.Image;
import com.jaltanix.customadstimer.AppDataUtils;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

import app.ids.DrawableIds;
import app.ids.LayoutIds;
import app.ids.ResourceIds;
import app.ids.StringIds;

import app.imagepicker.base.BaseImageAdapter;
import app.imagepicker.listener.SelectionCallback;
import app.imagepicker.listener.SelectionChangeListener;
import app.imagepicker.loader.ImageLoader;
import app.util.ImageUtils;
import app.util.PrefsHelper;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;


public class ImagePickerAdapter extends BaseImageAdapter {
    private SelectionChangeListener selectionListener;
    public SelectionCallback selectionCallback;
    Config config;
    /**
     * Image and position of the last tap that the selection limit refused. They stay null and -1
     * until such a refusal happens, and retryPending uses them.
     */
    Image pendingImage = null;
    int pendingPosition = -1;
    /**
     * Used by the one-second repeat guard in onSelectClicked. onItemClicked also sets them in
     * multiple mode, so a select-icon tap right after a cell tap on the same row is dropped.
     */
    private long lastClickTime = 0;
    private int lastClickPosition = -1;
    /**
     * State that onSelectClicked last passed to the SelectionListener. setSelected only acts when
     * the host reports a different state.
     */
    boolean lastSelectionState;
    MarkerCallback markerCallback;
    /**
     * Holds Image objects, with null entries standing for ad slots.
     */
    private final List images = new ArrayList();
    /**
     * Filled by updateItems and only read when it is handed to the native ad call in
     * onBindViewHolder.
     */
    private final ArrayList selectedFolders = new ArrayList();
    /**
     * The live selection. getSelectedImages returns this same instance, so a caller that changes
     * it changes the adapter's state without any row refresh.
     */
    private final ArrayList selectedImages = new ArrayList();
    Context context;
    SelectionListener interaction;

    /**
     * Answer from loadImageWithCallback: true once Glide has decoded the file, false when the load
     * failed.
     */
    public interface LoadCallback {
        void onLoaded(boolean loaded);
    }

    public interface MarkerCallback {
    }

    /**
     * onImageSelected receives the selection size from before any change. This adapter calls
     * onSelectionCleared only when the selection limit refuses a tap.
     */
    public interface SelectionListener {
        void onImageSelected(Image image, boolean selected, int position, int selectedCount);

        void onSelectionCleared();
    }

    public static class AdPlaceholderViewHolder extends RecyclerView.ViewHolder {
        RelativeLayout adRoot;
        LinearLayout adBody;
        ShimmerFrameLayout shimmerLayout;

        AdPlaceholderViewHolder(View itemView) {
            super(itemView);
            this.adRoot = (RelativeLayout) itemView.findViewById(ResourceIds.adRoot);
            this.adBody = (LinearLayout) itemView.findViewById(ResourceIds.adContainer);
            this.shimmerLayout = (ShimmerFrameLayout) itemView.findViewById(ResourceIds.shimmerLayout);
        }
    }

    static class ImageViewHolder extends RecyclerView.ViewHolder {
        public FrameLayout frame;
        View overlay;
        public ImageView thumbnail;
        TextView sizeLabel;
        public ImageView checkIcon;
        CardView cardView;
        public RelativeLayout container;
        public ImageView selectIcon;

        public ImageViewHolder(View view) {
            super(view);
            this.frame = (FrameLayout) view;
            this.overlay = view.findViewById(ResourceIds.selectionOverlay);
            this.thumbnail = (ImageView) view.findViewById(ResourceIds.imageThumbnail);
            this.sizeLabel = (TextView) view.findViewById(ResourceIds.imageSize);
            this.checkIcon = (ImageView) view.findViewById(ResourceIds.checkIcon);
            this.cardView = (CardView) view.findViewById(ResourceIds.imageCard);
            this.container = (RelativeLayout) view.findViewById(ResourceIds.imageContainer);
            this.selectIcon = (ImageView) view.findViewById(ResourceIds.selectIcon);
        }
    }

    /**
     * Scans the selection and compares paths with equals, so two Image objects for the same file
     * count as one. Null entries in the selection are skipped, and a null argument gives false.
     */
    private boolean isSelected(Image image) {
        if (image == null) {
            return false;
        }
        Iterator<Image> it = this.selectedImages.iterator();
        while (it.hasNext()) {
            Image img = it.next();
            if (img != null && img.getPath().equals(image.getPath())) {
                return true;
            }
        }
        return false;
    }

    /**
     * isSelected is the state captured when the row was last bound, not a fresh lookup.
     */
    private void onSelectClicked(int position, boolean isSelected, ImageViewHolder holder, View view) {
        // Ignore a repeated tap on the same item within one second.
        if (SystemClock.elapsedRealtime() - this.lastClickTime < 1000 && this.lastClickPosition == position) {
            return;
        }

        // The time is stored before validation, so even an invalid image opens the guard window.
        // Example: a second tap on the same position 600 ms later is dropped, while one 1200 ms
        // later goes through.
        this.lastClickTime = SystemClock.elapsedRealtime();
        Uri uri = Uri.fromFile(new File(((Image) this.images.get(position)).getPath()));
        // Index 0 of the result is read as the width and index 1 as the height.
        int[] result = ImageUtils.getImageSizeFromUri(this.context, uri);
        int width = result[0];
        int height = result[1];
        // A width or height of 0 or less, or a stored size of 0 or less, marks the file as
        // invalid, and only a toast is shown.
        if (width > 0 && height > 0 && ((Image) this.images.get(position)).getImageSize() > 0) {
            // In multiple mode nothing is selected here. The position and state are recorded and
            // the decision goes to the SelectionListener, which answers through setSelected.
            if (this.config.isMultipleMode()) {
                this.lastClickPosition = position;
                this.lastSelectionState = isSelected;
                this.interaction.onImageSelected((Image) this.images.get(position), isSelected, position, this.selectedImages.size());
                return;
            }
            // Single mode selects through the cell's own click handler.
            holder.container.callOnClick();
            return;
        }
        ImageUtils.showToast(this.context, this.context.getResources().getString(StringIds.invalidImageMessage));
    }

    private void showSelectionError() {
        ImageUtils.showToast(this.context, this.context.getResources().getString(StringIds.unsupportedFormatMessage));
    }

    /**
     * Used by the premium branch of onItemClicked after a HEIC test decode. A success arrives
     * already on the main thread because onDrawableReady posts it. The failure toast is posted to
     * the main looper so it runs on the UI thread whatever thread reported the failure.
     */
    private void loadOrShowError(int position, boolean isLoaded) {
        if (isLoaded) {
            addSelected((Image) this.images.get(position), position);
        } else {
            new Handler(Looper.getMainLooper()).post(() -> showSelectionError());
        }
    }

    private void showSelectionErrorAfterAd() {
        ImageUtils.showToast(this.context, this.context.getResources().getString(StringIds.unsupportedFormatMessage));
    }

    /**
     * Works the same as loadOrShowError, but is used by the branch for the stored "is_rewarded"
     * flag.
     */
    private void loadOrShowErrorAfterAd(int position, boolean isLoaded) {
        if (isLoaded) {
            addSelected((Image) this.images.get(position), position);
        } else {
            new Handler(Looper.getMainLooper()).post(() -> showSelectionErrorAfterAd());
        }
    }

    private void showSelectionErrorAfterReward() {
        ImageUtils.showToast(this.context, this.context.getResources().getString(StringIds.unsupportedFormatMessage));
    }

    /**
     * Works the same as loadOrShowError, but is used by the count-limited branch.
     */
    private void loadOrShowErrorAfterReward(int position, boolean isLoaded) {
        if (isLoaded) {
            addSelected((Image) this.images.get(position), position);
        } else {
            new Handler(Looper.getMainLooper()).post(() -> showSelectionErrorAfterReward());
        }
    }

    /**
     * Handles a tap on the cell itself. After the size check, the SelectionCallback is asked
     * first. An already selected image is then removed whatever it answers, and an unselected
     * image is only considered when it answers true.
     */
    private void onItemClicked(int position, ImageViewHolder holder, boolean isSelected, View view) {
        this.lastClickTime = SystemClock.elapsedRealtime();
        if (this.config.isMultipleMode()) {
            this.lastClickPosition = position;
        }

        // Refreshes the size label from the model before the validity check, so it updates even
        // for an invalid file.
        holder.sizeLabel.setText(ImageUtils.formatFileSize(((Image) this.images.get(position)).getImageSize().longValue()));
        Uri uri = Uri.fromFile(new File(((Image) this.images.get(position)).getPath()));
        int[] result = ImageUtils.getImageSizeFromUri(this.context, uri);
        int width = result[0];
        int height = result[1];
        if (width > 0 && height > 0 && ((Image) this.images.get(position)).getImageSize() > 0) {
            // Passes the holder's current adapter position, which can differ from the position
            // captured at bind time.
            boolean isSelectable = this.selectionCallback.onImageClicked(view, holder.getAdapterPosition(), isSelected);
            if (isSelected) {
                removeSelectedAt((Image) this.images.get(position), position);
            } else if (isSelectable) {
                // There are three tiers. Premium users, and those with the stored "is_rewarded"
                // flag, select with no count limit. Everyone else is capped at the stored
                // "multiple_selection_count", which defaults to 5.
                if (AppDataUtils.isPremiumCheck()) {
                    // The same format rule applies in each tier. A path ending in ".heic" is
                    // test-decoded through Glide and added only if that succeeds. A null path, or
                    // one ending in ".gif" or ".tiff", is refused with a toast. Any other path is
                    // added at once.
                    if (((Image) this.images.get(position)).getPath() == null || !((Image) this.images.get(position)).getPath().endsWith(".heic")) {
                        if (((Image) this.images.get(position)).getPath() == null || ((Image) this.images.get(position)).getPath().endsWith(".gif") || ((Image) this.images.get(position)).getPath().endsWith(".tiff")) {
                            ImageUtils.showToast(this.context, this.context.getResources().getString(StringIds.unsupportedFormatMessage));
                        } else {
                            addSelected((Image) this.images.get(position), position);
                        }
                    } else {
                        loadImageWithCallback(this.context, ((Image) this.images.get(position)).getPath(), isLoaded -> loadOrShowError(position, isLoaded));
                    }
                } else if (PrefsHelper.getBoolean("is_rewarded", false)) {
                    if (((Image) this.images.get(position)).getPath() == null || !((Image) this.images.get(position)).getPath().endsWith(".heic")) {
                        if (((Image) this.images.get(position)).getPath() == null || ((Image) this.images.get(position)).getPath().endsWith(".gif") || ((Image) this.images.get(position)).getPath().endsWith(".tiff")) {
                            ImageUtils.showToast(this.context, this.context.getResources().getString(StringIds.unsupportedFormatMessage));
                        } else {
                            addSelected((Image) this.images.get(position), position);
                        }
                    } else {
                        loadImageWithCallback(this.context, ((Image) this.images.get(position)).getPath(), isLoaded -> loadOrShowErrorAfterAd(position, isLoaded));
                    }
                } else {
                    int selectedImageCount = PrefsHelper.getInt("multiple_selection_count", 5);
                    // Example: with the default of 5 and four images already selected, 4 < 5 lets
                    // a fifth in. With five selected, the tap is parked as pending instead.
                    if (this.selectedImages.size() < selectedImageCount) {
                        if (((Image) this.images.get(position)).getPath() == null || !((Image) this.images.get(position)).getPath().endsWith(".heic")) {
                            if (((Image) this.images.get(position)).getPath() == null || ((Image) this.images.get(position)).getPath().endsWith(".gif") || ((Image) this.images.get(position)).getPath().endsWith(".tiff")) {
                                ImageUtils.showToast(this.context, this.context.getResources().getString(StringIds.unsupportedFormatMessage));
                            } else {
                                addSelected((Image) this.images.get(position), position);
                            }
                        } else {
                            loadImageWithCallback(this.context, ((Image) this.images.get(position)).getPath(), isLoaded -> loadOrShowErrorAfterReward(position, isLoaded));
                        }
                    } else {
                        // Selection limit reached: remember the image so it can be added later.
                        this.pendingImage = (Image) this.images.get(position);
                        this.pendingPosition = position;
                        // The host is told through onSelectionCleared and can later call
                        // retryPending to add the parked image.
                        this.interaction.onSelectionCleared();
                    }
                }
            }
        } else {
            ImageUtils.showToast(this.context, this.context.getResources().getString(StringIds.invalidImageMessage));
        }
    }

    /**
     * Passes the live selection list itself, not a snapshot.
     */
    private void notifySelectionChanged() {
        SelectionChangeListener listener = this.selectionListener;
        if (listener != null) {
            listener.onSelectionChanged(this.selectedImages);
        }
    }

    /**
     * The initial selection is copied into the adapter's own list only when it is non-null and
     * non-empty.
     */
    public ImagePickerAdapter(Context context2, ImageLoader dataConfig, ArrayList selectedImages2, SelectionCallback selectionCallback2, Config config2, SelectionListener interaction2, MarkerCallback markerCallback2) {
        super(context2, dataConfig);
        this.selectionCallback = selectionCallback2;
        this.config = config2;
        this.interaction = interaction2;
        this.markerCallback = markerCallback2;
        this.context = context2;
        if (selectedImages2 != null && !selectedImages2.isEmpty()) {
            this.selectedImages.addAll(selectedImages2);
        }
    }

    /**
     * In single mode the list is emptied without refreshing any row or calling the listener.
     */
    public void clearSelection() {
        this.selectedImages.clear();
        if (this.config.isMultipleMode()) {
            // Every row is rebound, so none keeps its tick.
            notifyItemRangeChanged(0, this.images.size());
            notifySelectionChanged();
        }
    }

    /**
     * Removes only the first selected image with the same id. The full notifyDataSetChanged that
     * follows rebinds every row, so no tick is left on the removed image.
     */
    public void removeSelected(Image image) {
        int position = 0;
        Iterator<Image> it = this.selectedImages.iterator();
        while (true) {
            if (it.hasNext()) {
                if (it.next().getId() == image.getId()) {
                    it.remove();
                    break;
                }
                position++;
            } else {
                break;
            }
        }
        notifyItemChanged(position);
        notifyDataSetChanged();
        notifySelectionChanged();
    }

    /**
     * Removes the first non-null entry with the same id. position must be the grid position of
     * that image, because only that row is refreshed. The refresh and the listener call happen
     * even when nothing matched, and in both modes.
     */
    public void removeSelectedAt(Image image, int position) {
        Image item;
        Iterator<Image> it = this.selectedImages.iterator();
        while (true) {
            if (it.hasNext()) {
                item = it.next();
                if (item != null && item.getId() == image.getId()) {
                    it.remove();
                    break;
                }
            } else {
                break;
            }
        }
        notifyItemChanged(position);
        notifySelectionChanged();
    }

    /**
     * A null argument keeps the matching current list, and every row is redrawn in all cases.
     */
    public void updateItems(List images2, ArrayList folders) {
        if (images2 != null) {
            this.images.clear();
            this.images.addAll(images2);
        }
        if (folders != null) {
            this.selectedFolders.clear();
            this.selectedFolders.addAll(folders);
        }
        notifyDataSetChanged();
    }

    public void setSelectionListener(SelectionChangeListener listener) {
        this.selectionListener = listener;
    }

    /**
     * Called by the host after onImageSelected. Example: onSelectClicked stored false for an
     * unselected image. setSelected(image, true, pos) then differs and adds it, while
     * setSelected(image, false, pos) matches and does nothing.
     */
    public void setSelected(Image image, boolean isSelected, int position) {
        if (this.lastSelectionState != isSelected) {
            if (isSelected) {
                addSelected(image, position);
            } else {
                removeSelectedAt(image, position);
            }
        }
    }

    /**
     * Adds the image parked when the selection limit refused a tap, at the position recorded with
     * it.
     */
    public void retryPending() {
        addSelected(this.pendingImage, this.pendingPosition);
    }

    public int getItemCount() {
        return this.images.size();
    }

    // Null entries stand for ad slots.
    public int getItemViewType(int position) {
        // An empty list or a position past the end gives -1, so neither bind branch runs.
        if (this.images.size() <= 0 || position >= getItemCount()) {
            return -1;
        }
        return this.images.get(position) != null ? 0 : 2;
    }

    /**
     * Appends with no duplicate check. The row is refreshed only in multiple mode, because single
     * mode draws no tick whatever the selection is.
     */
    public void addSelected(Image image, int position) {
        this.selectedImages.add(image);
        if (this.config.isMultipleMode()) {
            notifyItemChanged(position);
        }
        notifySelectionChanged();
    }

    /**
     * Bulk add that skips row refreshes and only informs the SelectionChangeListener.
     */
    public void addAllSelected(List selectedImages2) {
        this.selectedImages.addAll(selectedImages2);
        notifySelectionChanged();
    }

    public void clearSelectedImages() {
        this.selectedImages.clear();
        notifySelectionChanged();
    }

    /**
     * Returns the live list, not a copy.
     */
    public ArrayList getSelectedImages() {
        return this.selectedImages;
    }

    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (getItemViewType(position) == 0) {
            ImageViewHolder imageHolder = (ImageViewHolder) holder;
            // Computed once per bind and captured by both click lambdas, so taps see the state as
            // it was drawn until the row is bound again.
            boolean isSelected = isSelected((Image) this.images.get(position));
            getImageLoader().loadImage(((Image) this.images.get(position)).getPath(), imageHolder.thumbnail);
            if (this.config.isMultipleMode()) {
                imageHolder.overlay.setAlpha(isSelected ? 0.3f : 0.0f);
                imageHolder.checkIcon.setImageDrawable(isSelected ? ContextCompat.getDrawable(getContext(), DrawableIds.selectedCheck) : null);
                // 8 is View.GONE, so the select icon disappears while the tick shows, and 0 is
                // View.VISIBLE.
                imageHolder.selectIcon.setVisibility(isSelected ? 8 : 0);
                // Selected cards are inset by 12 dp. Example: at a density of 2.0 that is 24 px on
                // each side.
                int padding = isSelected ? (int) (this.context.getResources().getDisplayMetrics().density * 12.0f) : 0;
                imageHolder.cardView.setPadding(padding, padding, padding, padding);
            } else {
                imageHolder.overlay.setAlpha(0.0f);
                // 4 is View.INVISIBLE, so in single mode the tick never shows but still takes its
                // space.
                imageHolder.checkIcon.setVisibility(4);
                imageHolder.selectIcon.setVisibility(0);
            }
            imageHolder.sizeLabel.setText(ImageUtils.formatFileSize(((Image) this.images.get(position)).getImageSize().longValue()));
            imageHolder.selectIcon.setOnClickListener(view -> onSelectClicked(position, isSelected, imageHolder, view));
            imageHolder.container.setOnClickListener(view -> onItemClicked(position, imageHolder, isSelected, view));
        } else if (getItemViewType(position) == 2) {
            // The context must be an Activity here, or the cast throws ClassCastException.
            Activity activity = (Activity) this.context;
            AdPlaceholderViewHolder adHolder = (AdPlaceholderViewHolder) holder;
            AppDataUtils.showNativeAd(activity, adHolder.adBody, adHolder.shimmerLayout, SetAdData.SHOW_NATIVE_IMAGE_PICKER_LIST, LayoutIds.nativeAdImagePicker, this.selectedFolders, position, null);
        }
    }

    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == 0) {
            return new ImageViewHolder(getInflater().inflate(LayoutIds.itemImage, parent, false));
        }
        return new AdPlaceholderViewHolder(LayoutInflater.from(getContext()).inflate(LayoutIds.itemNativeAdPlaceholder, parent, false));
    }

    // Reports through the callback whether the image at the given path could be decoded.
    public void loadImageWithCallback(Context context2, String imagePath, LoadCallback callback) {
        // submit() starts a load that is not tied to any view. Both listener methods return false,
        // so Glide goes on with its normal handling.
        Glide.with(context2).load(imagePath).listener(new RequestListener<Drawable>() {
            @Override
            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                return onDrawableReady(resource, model, target, dataSource, isFirstResource);
            }

            @Override
            public boolean onLoadFailed(GlideException exception, Object model, Target<Drawable> target, boolean isFirstResource) {
                callback.onLoaded(false);
                return false;
            }

            public boolean onDrawableReady(Drawable drawable, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                // Success is reported on the main thread, and the target is cleared only after the
                // callback has run.
                new Handler(Looper.getMainLooper()).post(() -> {
                    callback.onLoaded(true);
                    // Only the answer is needed: the decoded image goes back to Glide.
                    Glide.with(context2.getApplicationContext()).clear(target);
                });
                return false;
            }
        }).submit();
    }
}
