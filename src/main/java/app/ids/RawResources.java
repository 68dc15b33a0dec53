package app.ids;

import com.cynenix.imagecompressor.R;

// Copies of R.raw values, in the style of com.jaltanix.customadstimer.ViewIds: only the names used.
public abstract class RawResources {
    public static int purchaseSound = R.raw.purchase_sound;
    public static int offerSound = R.raw.offer_sound;
}
