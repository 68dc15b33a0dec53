package adapter;

import android.app.Dialog;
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

import java.util.ArrayList;

/**
 * Grid of the picked images on the edit step; a tap hands the image's path and index to the
 * listener (which opens the crop screen).
 */
public class ImageGridAdapter extends RecyclerView.Adapter<ImageGridAdapter.GridViewHolder> {
    private final Context context;
    private final ArrayList<Image> images;
    private final ImageGridAdapterListener listener;
    public Dialog itemDialog;

    public interface ImageGridAdapterListener {
        void onItemClick(String path, int index);
    }

    static class GridViewHolder extends RecyclerView.ViewHolder {
        final ImageView thumbnail;

        GridViewHolder(View itemView) {
            super(itemView);
            thumbnail = itemView.findViewById(ResourceIds.gridThumbnail);
        }
    }

    public ImageGridAdapter(Context context, ArrayList<Image> images, ImageGridAdapterListener listener) {
        this.context = context;
        this.images = images;
        this.listener = listener;
    }

    @Override
    public GridViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new GridViewHolder(LayoutInflater.from(context).inflate(LayoutIds.itemGridImage, parent, false));
    }

    @Override
    public void onBindViewHolder(GridViewHolder holder, int position) {
        String path = images.get(position).getPath();
        Glide.with(context).load(path).centerCrop().into(holder.thumbnail);
        holder.itemView.setOnClickListener(v -> listener.onItemClick(path, holder.getAdapterPosition()));
    }

    @Override
    public int getItemCount() {
        return images.size();
    }
}
