package app.ids;

import com.cynenix.imagecompressor.R;

// Copies of R.anim values, in the style of com.jaltanix.customadstimer.ViewIds: only the names used.
public abstract class AnimationResources {
    public static int right_to_left = R.anim.right_to_left;
    public static int anim_in = R.anim.anim_in;
    public static int zoom_in = R.anim.zoom_in;
    public static int ratingImageAnim = R.anim.rating_image_anim;
    public static int touchAnimation = R.anim.touch_animation;
}
