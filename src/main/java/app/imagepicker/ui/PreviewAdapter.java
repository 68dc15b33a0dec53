/*
 * Shows a list of images as Glide-loaded thumbnails and reports a tap on any thumbnail to an
 * OnPreviewClickListener, passing the tapped Image. The adapter keeps the caller's list object
 * itself, so its size and contents are read live on each bind. setImages swaps in a new list and
 * redraws all rows.
 */
package app.imagepicker.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.cynenix.imagecompressor.imagepicker.model.Image;

import app.ids.LayoutIds;
import app.ids.ResourceIds;

import java.util.List;

public class PreviewAdapter extends RecyclerView.Adapter {
    public OnPreviewClickListener clickListener;
    private final Context context;
    /**
     * Held by reference and must not be null, because getItemCount calls size on it.
     */
    private List images;

    public interface OnPreviewClickListener {
        void onPreviewClicked(Image image);
    }

    public class PreviewViewHolder extends RecyclerView.ViewHolder {
        ImageView thumbnail;

        public PreviewViewHolder(View itemView) {
            super(itemView);
            this.thumbnail = (ImageView) itemView.findViewById(ResourceIds.previewThumbnail);
        }
    }

    public PreviewAdapter(Context context2, List images2, OnPreviewClickListener listener) {
        this.context = context2;
        this.images = images2;
        this.clickListener = listener;
    }

    /**
     * The listener field is read at tap time, so replacing clickListener also changes what rows
     * already bound report. A null listener makes taps do nothing.
     */
    public void bindPreview(PreviewViewHolder holder, int position) {
        Image image = (Image) this.images.get(position);
        Glide.with(this.context).load(image.getPath()).into(holder.thumbnail);
        holder.thumbnail.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {
                if (PreviewAdapter.this.clickListener != null) {
                    PreviewAdapter.this.clickListener.onPreviewClicked(image);
                }
            }
        });
    }

    @Override
    public PreviewViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new PreviewViewHolder(LayoutInflater.from(this.context).inflate(LayoutIds.itemPreview, parent, false));
    }

    /**
     * Stores the given list as is and rebinds every row.
     */
    public void setImages(List images2) {
        this.images = images2;
        notifyDataSetChanged();
    }

    public int getItemCount() {
        return this.images.size();
    }

    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindPreview((PreviewViewHolder) holder, position);
    }
}
