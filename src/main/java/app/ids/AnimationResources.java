package app.ids;

import com.cynenix.imagecompressor.R;

// Copies of R.anim values, in the style of com.jaltanix.customadstimer.ViewIds: only the names used.
public abstract class AnimationResources {
    public static int touchAnimation = R.anim.touch_animation;
}
