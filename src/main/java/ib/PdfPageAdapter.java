package ib;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.cynenix.imagecompressor.activity.PdfPageSelectionActivity;
import com.cynenix.imagecompressor.imagepicker.model.Image;

import java.util.ArrayList;

import app.ids.DrawableIds;
import app.ids.LayoutIds;
import ids.ViewIds;

/**
 * Grid of the rendered PDF pages. A tap adds the page's path to, or removes it from,
 * PdfPageSelectionActivity.selectedImages, and the screen's select-all icon shows whether every
 * page is selected. The selection list is read afresh on every bind, since the screen replaces it.
 */
public class PdfPageAdapter extends RecyclerView.Adapter<PdfPageAdapter.PageHolder> {
    private final Activity activity;
    private final ArrayList paths;
    private final ArrayList<Image> images;

    public PdfPageAdapter(Activity activity, ArrayList paths, ArrayList<Image> images) {
        this.activity = activity;
        this.paths = paths;
        this.images = images;
    }

    public void refreshItems() {
        notifyDataSetChanged();
    }

    @Override
    public PageHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new PageHolder(LayoutInflater.from(activity).inflate(LayoutIds.item_pdf_page, parent, false));
    }

    @Override
    public void onBindViewHolder(PageHolder holder, int position) {
        String path = images.get(position).getPath();
        Glide.with(activity).load(path).into(holder.pageImage);
        holder.pageNumber.setText(String.valueOf(position + 1));
        holder.checkIcon.setImageResource(PdfPageSelectionActivity.selectedImages.contains(path) ? DrawableIds.SELECT_ALL_ON : DrawableIds.SELECT_ALL_OFF);
        holder.itemView.setOnClickListener(v -> toggle(holder.getAdapterPosition()));
    }

    private void toggle(int position) {
        String path = images.get(position).getPath();
        ArrayList selected = PdfPageSelectionActivity.selectedImages;
        if (selected.contains(path)) {
            selected.remove(path);
        } else {
            selected.add(path);
        }
        notifyItemChanged(position);
        PdfPageSelectionActivity.selectAllView.setImageResource(selected.size() == paths.size() ? DrawableIds.SELECT_ALL_ON : DrawableIds.SELECT_ALL_OFF);
    }

    @Override
    public int getItemCount() {
        return images.size();
    }

    static class PageHolder extends RecyclerView.ViewHolder {
        final ImageView pageImage;
        final ImageView checkIcon;
        final TextView pageNumber;

        PageHolder(View view) {
            super(view);
            pageImage = view.findViewById(ViewIds.page_image);
            checkIcon = view.findViewById(ViewIds.check_icon);
            pageNumber = view.findViewById(ViewIds.page_number);
        }
    }
}
