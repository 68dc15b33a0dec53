// Stand-in for ML Kit selfie segmentation (com.google.mlkit:segmentation-selfie): the real one runs a
// TensorFlow Lite model in native code, served only from Google's repository, which cannot run here.
// This one computes the mask from the pixels themselves: the mean colour of the image border is taken
// as the background, and each pixel's confidence grows with its colour distance from it.
package com.google.mlkit.vision.segmentation;

import android.graphics.Bitmap;
import android.graphics.Color;

import com.google.android.gms.tasks.Tasks;
import com.google.mlkit.vision.segmentation.selfie.SelfieSegmenterOptions;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public final class Segmentation {
    // Distances (RGB, 0..441) at or below LOW are background, at or above HIGH foreground.
    static final float LOW = 40f;
    static final float HIGH = 80f;

    private Segmentation() {
    }

    public static Segmenter getClient(SelfieSegmenterOptions options) {
        return image -> {
            try {
                return Tasks.forResult(segment(image.getBitmapInternal()));
            } catch (RuntimeException e) {
                return Tasks.forException(e);
            }
        };
    }

    static SegmentationMask segment(Bitmap bitmap) {
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        int[] px = new int[w * h];
        bitmap.getPixels(px, 0, w, 0, 0, w, h);
        long r = 0, g = 0, b = 0, n = 0;
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                if (x == 0 || y == 0 || x == w - 1 || y == h - 1) {
                    int c = px[y * w + x];
                    r += Color.red(c);
                    g += Color.green(c);
                    b += Color.blue(c);
                    n++;
                }
            }
        }
        float br = (float) r / n, bg = (float) g / n, bb = (float) b / n;
        ByteBuffer buffer = ByteBuffer.allocateDirect(w * h * 4).order(ByteOrder.nativeOrder());
        for (int c : px) {
            float dr = Color.red(c) - br, dg = Color.green(c) - bg, db = Color.blue(c) - bb;
            float d = (float) Math.sqrt(dr * dr + dg * dg + db * db);
            buffer.putFloat(Math.max(0f, Math.min(1f, (d - LOW) / (HIGH - LOW))));
        }
        buffer.rewind();
        return new SegmentationMask(buffer, w, h);
    }
}
