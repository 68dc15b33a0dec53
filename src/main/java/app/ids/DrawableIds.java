package app.ids;

import com.cynenix.imagecompressor.R;

// Copies of R.drawable values, in the style of com.jaltanix.customadstimer.ViewIds: only the names used.
public abstract class DrawableIds {
    public static int ratingImage1 = R.drawable.rating_image_1;
    public static int ratingImage2 = R.drawable.rating_image_2;
    public static int ratingImage3 = R.drawable.rating_image_3;
    public static int ratingImage4 = R.drawable.rating_image_4;
    public static int ratingImage5 = R.drawable.rating_image_5;
}
