package app.ids;

import com.cynenix.imagecompressor.R;

// Copies of R.array values, in the style of com.jaltanix.customadstimer.ViewIds: only the names used.
public abstract class Arrays {
    public static int kb = R.array.kb;
    public static int mb = R.array.mb;
}
