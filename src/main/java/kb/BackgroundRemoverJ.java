package kb;

import android.graphics.Bitmap;

import com.google.mlkit.vision.common.InputImage;
import com.google.mlkit.vision.segmentation.Segmentation;
import com.google.mlkit.vision.segmentation.SegmentationMask;
import com.google.mlkit.vision.segmentation.Segmenter;
import com.google.mlkit.vision.segmentation.selfie.SelfieSegmenterOptions;

import java.nio.FloatBuffer;

/**
 * Cuts the subject out of a bitmap: the segmenter gives a foreground confidence a pixel, which
 * becomes the pixel's alpha. With trim, the result is cropped to the pixels that stay visible. The
 * callback runs on the main thread.
 */
public final class BackgroundRemoverJ {
    public static final BackgroundRemoverJ INSTANCE = new BackgroundRemoverJ();

    private final Segmenter segmenter = Segmentation.getClient(new SelfieSegmenterOptions.Builder()
            .setDetectorMode(SelfieSegmenterOptions.SINGLE_IMAGE_MODE).build());

    public interface RemovalCallback {
        void onSuccess(Bitmap bitmap);

        void onError(Exception exc);
    }

    private BackgroundRemoverJ() {
    }

    public void removeBackground(Bitmap bitmap, Boolean trim, RemovalCallback callback) {
        Bitmap copy = bitmap.copy(Bitmap.Config.ARGB_8888, true);
        segmenter.process(InputImage.fromBitmap(copy, 0))
                .addOnSuccessListener(mask -> {
                    Bitmap cut = applyMask(copy, mask);
                    callback.onSuccess(Boolean.TRUE.equals(trim) ? trim(cut) : cut);
                })
                .addOnFailureListener(callback::onError);
    }

    static Bitmap applyMask(Bitmap bitmap, SegmentationMask mask) {
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        Bitmap scaled = bitmap;
        if (mask.getWidth() != w || mask.getHeight() != h) {
            scaled = Bitmap.createScaledBitmap(bitmap, mask.getWidth(), mask.getHeight(), true);
            w = mask.getWidth();
            h = mask.getHeight();
        }
        int[] px = new int[w * h];
        scaled.getPixels(px, 0, w, 0, 0, w, h);
        FloatBuffer confidence = mask.getBuffer().asFloatBuffer();
        for (int i = 0; i < px.length; i++) {
            int alpha = Math.round((px[i] >>> 24) * confidence.get(i));
            px[i] = (alpha << 24) | (px[i] & 0x00FFFFFF);
        }
        Bitmap out = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        out.setPixels(px, 0, w, 0, 0, w, h);
        return out;
    }

    /** Crops to the bounds of the non-transparent pixels; a wholly transparent bitmap is kept. */
    static Bitmap trim(Bitmap bitmap) {
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        int[] px = new int[w * h];
        bitmap.getPixels(px, 0, w, 0, 0, w, h);
        int left = w, top = h, right = -1, bottom = -1;
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                if ((px[y * w + x] >>> 24) != 0) {
                    left = Math.min(left, x);
                    right = Math.max(right, x);
                    top = Math.min(top, y);
                    bottom = Math.max(bottom, y);
                }
            }
        }
        if (right < 0) {
            return bitmap;
        }
        return Bitmap.createBitmap(bitmap, left, top, right - left + 1, bottom - top + 1);
    }
}
