/*
 * Shows one Glide-loaded image per entry of a path list, each in the same single-image row layout.
 * A null list yields no rows instead of failing.
 */
package adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import app.ids.LayoutIds;
import ids.ViewIds;

import java.util.ArrayList;

public class PhotoViewAdapter extends RecyclerView.Adapter<PhotoViewAdapter.PhotoViewHolder> {

    Context context;
    ArrayList paths;

    public static class PhotoViewHolder extends RecyclerView.ViewHolder {
        ImageView imageView;

        public PhotoViewHolder(View itemView) {
            super(itemView);
            imageView = (ImageView) itemView.findViewById(ViewIds.photoView);
        }
    }

    public PhotoViewAdapter(Context context, ArrayList paths) {
        this.context = context;
        this.paths = paths;
    }

    public PhotoViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(LayoutIds.itemPhotoView, parent, false);
        return new PhotoViewHolder(view);
    }

    public void onBindViewHolder(PhotoViewHolder holder, int position) {
        bindItem(holder, position);
    }

    public void bindItem(PhotoViewHolder holder, int position) {
        // Tags each row with a lookup key built from its position, such as "PhotoView_2" for
        // position 2, so the row can be found with findViewWithTag.
        holder.itemView.setTag("PhotoView_" + position);
        // Entries must be Strings; any other type makes the cast throw.
        Glide.with(this.context).load((String) this.paths.get(position)).into(holder.imageView);
    }


    /**
     * Guarding null keeps the RecyclerView empty when no list was supplied.
     */
    public int getItemCount() {
        if (this.paths != null) {
            return this.paths.size();
        }
        return 0;
    }
}
