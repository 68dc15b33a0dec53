package hb;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.drawable.Drawable;

import androidx.core.content.ContextCompat;

/**
 * Bitmap helpers of the background remover and the eraser.
 */
public final class BitmapUtils {
    private BitmapUtils() {
    }

    /** Scales the bitmap to the largest size that fits width x height, keeping its aspect. */
    public static Bitmap scaleToFit(Bitmap bitmap, int width, int height) {
        float scale = Math.min((float) width / bitmap.getWidth(), (float) height / bitmap.getHeight());
        int w = Math.max(1, Math.round(bitmap.getWidth() * scale));
        int h = Math.max(1, Math.round(bitmap.getHeight() * scale));
        return Bitmap.createScaledBitmap(bitmap, w, h, true);
    }

    public static Bitmap resizeBitmap(Context context, Bitmap bitmap, int width, int height) {
        return scaleToFit(bitmap, width, height);
    }

    /** Draws a drawable resource at its own size (64 px a side when it has none). */
    public static Bitmap loadBitmap(Context context, int resId) {
        Drawable drawable = ContextCompat.getDrawable(context, resId);
        int w = drawable.getIntrinsicWidth() > 0 ? drawable.getIntrinsicWidth() : 64;
        int h = drawable.getIntrinsicHeight() > 0 ? drawable.getIntrinsicHeight() : 64;
        return draw(drawable, w, h);
    }

    /** Draws a drawable resource to fit width x height: fills it when the drawable has no own size. */
    public static Bitmap loadScaledBitmap(Context context, int resId, int width, int height) {
        Drawable drawable = ContextCompat.getDrawable(context, resId);
        int w = width, h = height;
        if (drawable.getIntrinsicWidth() > 0 && drawable.getIntrinsicHeight() > 0) {
            float scale = Math.min((float) width / drawable.getIntrinsicWidth(), (float) height / drawable.getIntrinsicHeight());
            w = Math.max(1, Math.round(drawable.getIntrinsicWidth() * scale));
            h = Math.max(1, Math.round(drawable.getIntrinsicHeight() * scale));
        }
        return draw(drawable, Math.max(1, w), Math.max(1, h));
    }

    /** The original's colours with the mask's alpha (the mask is scaled to the original's size). */
    public static Bitmap applyMask(Bitmap original, Bitmap mask) {
        Bitmap out = original.copy(Bitmap.Config.ARGB_8888, true);
        // A decoded JPEG has no alpha; the mask's transparent parts would be saved opaque black.
        out.setHasAlpha(true);
        Bitmap sized = mask.getWidth() == out.getWidth() && mask.getHeight() == out.getHeight()
                ? mask : Bitmap.createScaledBitmap(mask, out.getWidth(), out.getHeight(), true);
        Paint paint = new Paint();
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
        new Canvas(out).drawBitmap(sized, 0f, 0f, paint);
        return out;
    }

    private static Bitmap draw(Drawable drawable, int width, int height) {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        drawable.setBounds(0, 0, width, height);
        drawable.draw(new Canvas(bitmap));
        return bitmap;
    }
}
