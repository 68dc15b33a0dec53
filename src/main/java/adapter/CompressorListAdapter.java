/*
 * Drives the fast-compressor list: every row reads its model from the hosting
 * FastCompressorActivity's displayModels, so the context must be that activity. Non-null models
 * become image rows with file size, dimensions, a check mark and five format chips; null models
 * become native ad slots; one extra trailing row is always appended and hidden. Tapping a chip
 * clears the activity's shared toggle through resetCompressorState, then updateFormatHighlight
 * writes the chosen extension back into that row's model. selectView keeps one check mark visible
 * at a time by remembering the last one shown in selectedView.
 */
package adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.facebook.shimmer.ShimmerFrameLayout;
import com.cynenix.imagecompressor.Utilities.ConnectivityReceiver;
import com.cynenix.imagecompressor.activity.FastCompressorActivity;
import com.cynenix.imagecompressor.adutils.SetAdData;
import com.jaltanix.customadstimer.AppDataUtils;

import app.ids.DrawableIds;
import app.ids.LayoutIds;
import ids.ViewIds;

import app.util.ImageUtils;

import java.io.File;
import java.util.ArrayList;

import com.bumptech.glide.load.resource.bitmap.RoundedCorners;

public class CompressorListAdapter extends RecyclerView.Adapter {
    /**
     * Must be a FastCompressorActivity, since every method casts it to reach displayModels and the
     * activity's format state.
     */
    Context context;
    ImageSelectListener listener;
    /**
     * Passed to AppDataUtils.showNativeAd together with the row position for each ad slot.
     */
    ArrayList adItems;
    /**
     * Row whose check mark is shown on bind; -1 means none, and it is forced back to -1 whenever
     * the activity reports no changes.
     */
    int selectedPosition = -1;
    /**
     * Check view currently shown; selectView hides it before showing another.
     */
    ImageView selectedView;
    /**
     * Last format recorded by updateFormatHighlight: bare, such as "png", after a chip tap, but
     * the model's own dotted lowercase form, such as ".jpg", on a plain bind.
     */
    String selectedFormat = "";

    /**
     * Receives the tapped row's image path and its adapter position.
     */
    public interface ImageSelectListener {
        void onImageSelected(String str, int i);
    }

    public CompressorListAdapter(Context context2, ImageSelectListener selectListener, ArrayList arrayList) {
        this.context = context2;
        this.listener = selectListener;
        this.adItems = arrayList;
    }

    @Override
    public int getItemCount() {
        // One more than the model count for the trailing type-1 row: with 3 models there are 4
        // rows, positions 0 to 3.
        return ((FastCompressorActivity) this.context).displayModels.size() + 1;
    }

    // 0 = image item, 1 = trailing empty item, 2 = native ad slot (null entry)
    @Override
    public int getItemViewType(int i) {
        // Example with 3 models: position 3 is past the end and gives 1; position 1 gives 2 if
        // displayModels.get(1) is null, else 0. An empty list makes every position type 1.
        int size = ((FastCompressorActivity) this.context).displayModels.size();
        return (size <= 0 || size <= i) ? 1 : ((FastCompressorActivity) this.context).displayModels.get(i) != null ? 0 : 2;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, final int position) {
        // The trailing row uses the image-row layout (see onCreateViewHolder), so it is simply
        // hidden.
        if (getItemViewType(position) == 1) {
            ((CompressorViewHolder) viewHolder).itemLayout.setVisibility(View.GONE);
            return;
        }
        if (getItemViewType(position) == 2) {
            logging.Logger.log("CustomAdsNative", "native add show");
            AdViewHolder adViewHolder = (AdViewHolder) viewHolder;
            // Offline ad slots skip the ad request and only hide the shimmer placeholder.
            if (ConnectivityReceiver.isConnected(this.context)) {
                adViewHolder.adContainer.setVisibility(View.VISIBLE);
                adViewHolder.shimmerLayout.setVisibility(View.VISIBLE);
                // The shimmer is made visible before the request and handed to AppDataUtils along
                // with adItems and this position.
                AppDataUtils.showNativeAd((Activity) this.context, adViewHolder.adHeaderLayout, adViewHolder.shimmerLayout, SetAdData.SHOW_NATIVE_FAST_COMPRESSOR_LIST, LayoutIds.nativeAdLayout, this.adItems, position, null);
                return;
            }
            adViewHolder.shimmerLayout.setVisibility(View.GONE);
        } else if (getItemViewType(position) == 0) {

            final CompressorViewHolder holder = (CompressorViewHolder) viewHolder;
            holder.itemLayout.setVisibility(View.VISIBLE);

            // Glide rounds the thumbnail's corners by 10 pixels.
            Glide.with(this.context).load(((FastCompressorActivity) this.context).displayModels.get(position).getImagePath()).transform(new RoundedCorners(10)).into(holder.imageView);
            File file = new File(((FastCompressorActivity) this.context).displayModels.get(position).getImagePath());


            // Dimensions are stored as strings; each must be a decimal integer or parseInt throws
            // NumberFormatException and the bind fails.
            int originalHeight = Integer.parseInt(((FastCompressorActivity) this.context).displayModels.get(position).getImageOriginalHeight());
            int originalWidth = Integer.parseInt(((FastCompressorActivity) this.context).displayModels.get(position).getImageOriginalWidth());

            // Shows the formatted file length followed by width then height, e.g. "1920 x 1080"; a
            // missing file has length 0.
            holder.sizeText.setText(ImageUtils.formatFileSize(file.length()) + "        " + originalWidth + " x " + originalHeight);
            // Selecting the TextView is what lets it scroll when its layout uses marquee
            // ellipsizing.
            holder.sizeText.setSelected(true);

            // While the activity has no pending changes, no row keeps a check mark across binds.
            if (!((FastCompressorActivity) this.context).hasChanges) {
                this.selectedPosition = -1;
            }
            if (this.selectedPosition == position) {
                holder.checkView.setVisibility(View.VISIBLE);
            } else {
                holder.checkView.setVisibility(View.GONE);
            }

            // Seeds selectedView with the first row's check view so the first selectView call has
            // one to hide.
            if (position == 0 && this.selectedView == null) {
                this.selectedView = holder.checkView;
            }

            // Runs on every touch event of the row; returning false leaves the event unconsumed,
            // so normal click handling still happens.
            holder.itemView.setOnTouchListener((view, motionEvent) -> {
                ImageUtils.hideKeyboard((Activity) CompressorListAdapter.this.context);
                selectedPosition = position;
                selectView(holder.checkView);
                return false;
            });

            // Selects this row, then reports its path and position to the listener.
            holder.moreButton.setOnClickListener(view -> {
                selectedPosition = position;
                selectView(holder.checkView);
                CompressorListAdapter.this.listener.onImageSelected(((FastCompressorActivity) CompressorListAdapter.this.context).displayModels.get(position).getImagePath(), selectedPosition);
                ImageUtils.hideKeyboard((Activity) CompressorListAdapter.this.context);
            });


            updateFormatHighlight(holder, -1, position);  // -1 indicates no format tapped


            // resetCompressorState must run first: clearing toggleChecked makes
            // updateFormatHighlight take its per-row branch and record the tapped format instead
            // of the activity-wide one.
            holder.pngText.setOnClickListener(view -> {
                resetCompressorState();
                updateFormatHighlight(holder, 0, position);
                selectedPosition = position;
                selectView(holder.checkView);
            });

            holder.jpgText.setOnClickListener(view -> {
                resetCompressorState();
                updateFormatHighlight(holder, 1, position);
                selectedPosition = position;
                selectView(holder.checkView);
            });

            holder.jpegText.setOnClickListener(view -> {
                resetCompressorState();
                updateFormatHighlight(holder, 2, position);
                selectedPosition = position;
                selectView(holder.checkView);
            });

            holder.webpText.setOnClickListener(view -> {
                resetCompressorState();
                updateFormatHighlight(holder, 3, position);
                selectedPosition = position;
                selectView(holder.checkView);
            });

            // Chip ids passed to updateFormatHighlight are 0 png, 1 jpg, 2 jpeg, 3 webp, 4 heic.
            holder.heicText.setOnClickListener(view -> {
                resetCompressorState();
                updateFormatHighlight(holder, 4, position);
                selectedPosition = position;
                selectView(holder.checkView);
            });
        }
    }

    /**
     * Clears toggleChecked before the activity reapplies its format, marks itself changed and
     * refreshes the toggle icon, so those activity calls see the toggle already off.
     */
    private void resetCompressorState() {
        ((FastCompressorActivity) this.context).toggleChecked = false;
        ((FastCompressorActivity) this.context).applySelectedFormat();
        ((FastCompressorActivity) this.context).markChanged(this.context);
        ((FastCompressorActivity) this.context).updateHighToggleIcon();
    }

    /**
     * Paints all five chips unselected, then highlights one. With the activity's toggleChecked on,
     * the activity's bare selectedFormat wins, or the model's own format if that is empty, and
     * nothing is written to the model. Otherwise selectedTextId 0 to 4 picks a chip and stores its
     * dotted extension in the model; any other id, such as -1 on bind, re-highlights the model's
     * format and writes its lowercased form back.
     */
    private void updateFormatHighlight(CompressorViewHolder holder, int selectedTextId, int position) {

        holder.pngText.setBackgroundResource(DrawableIds.formatUnselectedBackground);
        holder.jpgText.setBackgroundResource(DrawableIds.formatUnselectedBackground);
        holder.jpegText.setBackgroundResource(DrawableIds.formatUnselectedBackground);
        holder.webpText.setBackgroundResource(DrawableIds.formatUnselectedBackground);
        holder.heicText.setBackgroundResource(DrawableIds.formatUnselectedBackground);
        // Lowercased so ".JPG" matches the ".jpg" case in highlightFormat; getImageFormat must not
        // return null.
        String format = ((FastCompressorActivity) this.context).displayModels.get(position).getImageFormat().toLowerCase();

        if (((FastCompressorActivity) this.context).toggleChecked) {
            if (((FastCompressorActivity) this.context).selectedFormat.isEmpty()) {
                highlightFormat(format, holder);
            } else {
                // An activity format outside these five leaves every chip unselected.
                switch (((FastCompressorActivity) this.context).selectedFormat) {
                    case "png":
                        holder.pngText.setBackgroundResource(DrawableIds.formatSelectedBackground);
                        break;
                    case "jpg":
                        holder.jpgText.setBackgroundResource(DrawableIds.formatSelectedBackground);
                        break;
                    case "jpeg":
                        holder.jpegText.setBackgroundResource(DrawableIds.formatSelectedBackground);
                        break;
                    case "webp":
                        holder.webpText.setBackgroundResource(DrawableIds.formatSelectedBackground);
                        break;
                    case "heic":
                        holder.heicText.setBackgroundResource(DrawableIds.formatSelectedBackground);
                        break;
                }
            }
        } else {
            if (selectedTextId == 0) {
                holder.pngText.setBackgroundResource(DrawableIds.formatSelectedBackground);
                setImageFormat2(".png", position);
                selectedFormat = "png";
            } else if (selectedTextId == 1) {
                holder.jpgText.setBackgroundResource(DrawableIds.formatSelectedBackground);
                setImageFormat2(".jpg", position);
                selectedFormat = "jpg";
            } else if (selectedTextId == 2) {
                holder.jpegText.setBackgroundResource(DrawableIds.formatSelectedBackground);
                setImageFormat2(".jpeg", position);
                selectedFormat = "jpeg";
            } else if (selectedTextId == 3) {
                holder.webpText.setBackgroundResource(DrawableIds.formatSelectedBackground);
                setImageFormat2(".webp", position);
                selectedFormat = "webp";
            } else if (selectedTextId == 4) {
            holder.heicText.setBackgroundResource(DrawableIds.formatSelectedBackground);
            setImageFormat2(".heic", position);
                selectedFormat = "heic";
            }else {
                highlightFormat(format, holder);
                selectedFormat = format;
                setImageFormat2(format, position);
            }

        }
    }

    /**
     * Expects a dotted lowercase extension such as ".jpeg"; anything else, including bare "jpeg",
     * highlights no chip.
     */
    private void highlightFormat(String format, CompressorViewHolder holder) {
        switch (format) {
            case ".png":
                holder.pngText.setBackgroundResource(DrawableIds.formatSelectedBackground);
                break;
            case ".jpg":
                holder.jpgText.setBackgroundResource(DrawableIds.formatSelectedBackground);
                break;
            case ".jpeg":
                holder.jpegText.setBackgroundResource(DrawableIds.formatSelectedBackground);
                break;
            case ".webp":
                holder.webpText.setBackgroundResource(DrawableIds.formatSelectedBackground);
                break;
            case ".heic":
                holder.heicText.setBackgroundResource(DrawableIds.formatSelectedBackground);
                break;
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // Types 0 and 1 share the compressor row layout, which is why the trailing row can be cast
        // to CompressorViewHolder on bind; every other type gets the ad container.
        if (i == 0 || i == 1) {
            return new CompressorViewHolder(LayoutInflater.from(this.context).inflate(LayoutIds.itemFastCompressor, viewGroup, false));
        }
        return new AdViewHolder(LayoutInflater.from(this.context).inflate(LayoutIds.itemNativeAdContainer, viewGroup, false));
    }

    public static class CompressorViewHolder extends RecyclerView.ViewHolder {
        TextView pngText, jpgText, jpegText, webpText, heicText;

        ImageView imageView;
        ImageView checkView;
        ImageView moreButton;
        TextView nameText;
        TextView sizeText;
        ConstraintLayout itemLayout;

        public CompressorViewHolder(View view) {
            super(view);
            pngText = view.findViewById(ViewIds.pngText);
            jpgText = view.findViewById(ViewIds.jpgText);
            jpegText = view.findViewById(ViewIds.jpegText);
            webpText = view.findViewById(ViewIds.webpText);
            heicText = view.findViewById(ViewIds.heicText);
            imageView = view.findViewById(ViewIds.compressorImage);
            checkView = view.findViewById(ViewIds.checkView);
            moreButton = view.findViewById(ViewIds.compressorMoreButton);
            nameText = view.findViewById(ViewIds.nameText);
            sizeText = view.findViewById(ViewIds.sizeText);
            itemLayout = view.findViewById(ViewIds.itemLayout); // Initialize itemLayout
        }
    }

    /**
     * adHeaderLayout and shimmerLayout are handed to AppDataUtils.showNativeAd when the slot is
     * bound.
     */
    public static class AdViewHolder extends RecyclerView.ViewHolder {
        RelativeLayout adContainer;
        LinearLayout adHeaderLayout;
        ShimmerFrameLayout shimmerLayout;

        AdViewHolder(View view) {
            super(view);
            adContainer = view.findViewById(ViewIds.adContainer);
            adHeaderLayout = view.findViewById(ViewIds.adHeaderLayout);
            shimmerLayout = view.findViewById(ViewIds.shimmerLayout);
        }
    }

    /**
     * Writes the extension straight into the activity's model at index i, so later binds and the
     * activity see the new format.
     */
    private void setImageFormat2(String str, int i) {
        ((FastCompressorActivity) this.context).displayModels.get(i).setImageFormat(str);
    }

    /**
     * Keeps at most one check mark visible: the previous one is hidden, then the new one shown and
     * remembered. Passing the view already shown just leaves it visible.
     */
    void selectView(ImageView imageView) {
        ImageView imageView2 = this.selectedView;
        if (imageView2 != null) {
            imageView2.setVisibility(View.GONE);
        }
        imageView.setVisibility(View.VISIBLE);
        this.selectedView = imageView;
    }
}
