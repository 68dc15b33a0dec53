package app.imagepicker.loader;

import android.widget.ImageView;

import com.bumptech.glide.Glide;

/**
 * Loads picker thumbnails from file paths with Glide.
 */
public class ImageLoader {
    public void loadImage(String path, ImageView imageView) {
        Glide.with(imageView.getContext()).load(path).centerCrop().into(imageView);
    }
}
