package kb;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class BackgroundRemoverJTest {

    /** A dark disc of radius 30 centred in a 200x100 light image. */
    static Bitmap discOnLightBackground() {
        Bitmap bitmap = Bitmap.createBitmap(200, 100, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.rgb(235, 235, 225));
        Paint paint = new Paint();
        paint.setColor(Color.rgb(30, 30, 60));
        canvas.drawCircle(100, 50, 30, paint);
        return bitmap;
    }

    private static Bitmap remove(Bitmap input, boolean trim) {
        Bitmap[] out = new Bitmap[1];
        BackgroundRemoverJ.INSTANCE.removeBackground(input, trim, new BackgroundRemoverJ.RemovalCallback() {
            @Override
            public void onSuccess(Bitmap bitmap) {
                out[0] = bitmap;
            }

            @Override
            public void onError(Exception exc) {
                throw new AssertionError(exc);
            }
        });
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(out[0]);
        return out[0];
    }

    @Test
    public void trimCropsToTheVisibleSubject() {
        Bitmap cut = remove(discOnLightBackground(), true);
        // the disc spans about 60 px (anti-aliased rim included)
        assertEquals(61, cut.getWidth(), 2);
        assertEquals(61, cut.getHeight(), 2);
        assertEquals(Color.rgb(30, 30, 60), cut.getPixel(cut.getWidth() / 2, cut.getHeight() / 2));
        assertEquals(0, Color.alpha(cut.getPixel(0, 0)));

        Bitmap plain = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        plain.eraseColor(Color.WHITE);
        Bitmap empty = remove(plain, true);
        assertEquals("nothing visible: nothing to crop to", 40, empty.getWidth());
        assertEquals(0, Color.alpha(empty.getPixel(20, 15)));
    }
}
