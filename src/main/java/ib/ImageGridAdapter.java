package ib;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import app.ids.LayoutIds;
import app.util.ImageUtils;
import fb.DragStartListener;
import ids.ViewIds;

/**
 * Numbered thumbnail grid of the images that go into the PDF, in the order of the list it is
 * given (the screen's own list, so moves and edits change that list). A long press starts a drag
 * (hb.DragCallback moves the item); a tap opens a dialog with the image and a crop button, which
 * hands the image's path and position to the Listener.
 */
public class ImageGridAdapter extends RecyclerView.Adapter<ImageGridAdapter.ImageHolder> {
    public interface Listener {
        void onEditImage(String path, int position);
    }

    private final Context context;
    private final ArrayList<String> images;
    private final DragStartListener dragStartListener;
    private final Listener listener;
    public Dialog dialog;

    public ImageGridAdapter(Context context, ArrayList<String> images, DragStartListener dragStartListener, Listener listener) {
        this.context = context;
        this.images = images;
        this.dragStartListener = dragStartListener;
        this.listener = listener;
    }

    public List<String> getImages() {
        return images;
    }

    public void notifyItemEdited(int position) {
        notifyItemChanged(position);
    }

    public void onItemMove(int from, int to) {
        if (from < to) {
            for (int i = from; i < to; i++) {
                Collections.swap(images, i, i + 1);
            }
        } else {
            for (int i = from; i > to; i--) {
                Collections.swap(images, i, i - 1);
            }
        }
        notifyItemMoved(from, to);
        notifyItemRangeChanged(Math.min(from, to), Math.abs(from - to) + 1);
    }

    @Override
    public ImageHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ImageHolder(LayoutInflater.from(context).inflate(LayoutIds.item_rearrange_image, parent, false));
    }

    @Override
    public void onBindViewHolder(ImageHolder holder, int position) {
        Glide.with(context).load(images.get(position)).into(holder.image);
        holder.number.setText(String.valueOf(position + 1));
        holder.itemView.setOnLongClickListener(v -> startDrag(holder));
        holder.itemView.setOnClickListener(v -> showImageDialog(holder.getAdapterPosition()));
    }

    private boolean startDrag(ImageHolder holder) {
        dragStartListener.onStartDrag(holder);
        return true;
    }

    private void showImageDialog(int position) {
        String path = images.get(position);
        dialog = new Dialog(context);
        ImageUtils.setupDialogWindow(dialog, context, false);
        dialog.setContentView(LayoutIds.dialog_image_options);
        Glide.with(context).load(path).into((ImageView) dialog.findViewById(ViewIds.preview_image));
        Button crop = dialog.findViewById(ViewIds.crop_button);
        Button close = dialog.findViewById(ViewIds.close_button);
        crop.setOnClickListener(v -> onCropClick(path, position));
        close.setOnClickListener(v -> dialog.dismiss());
        dialog.show();
    }

    private void onCropClick(String path, int position) {
        dialog.dismiss();
        listener.onEditImage(path, position);
    }

    @Override
    public int getItemCount() {
        return images.size();
    }

    static class ImageHolder extends RecyclerView.ViewHolder {
        final ImageView image;
        final TextView number;

        ImageHolder(View view) {
            super(view);
            image = view.findViewById(ViewIds.grid_image);
            number = view.findViewById(ViewIds.image_number);
        }
    }
}
