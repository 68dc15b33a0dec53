package compress;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ImageResizerBuilderTest {

    @Test
    public void sizeIsTargetTimesPercentBoundedByMaximum() {
        // the source size when no target is given
        assertArrayEquals(new int[]{400, 300}, ImageResizerBuilder.outputSize(400, 300, 0, 0, 100, 1024, 1024, true, false));
        // target times percentage
        assertArrayEquals(new int[]{190, 95}, ImageResizerBuilder.outputSize(400, 300, 200, 100, 95, 1024, 1024, true, false));
        // over the maximum: scaled as a whole with the aspect kept, clamped per side without it
        assertArrayEquals(new int[]{1024, 768}, ImageResizerBuilder.outputSize(4000, 3000, 0, 0, 100, 1024, 1024, true, false));
        assertArrayEquals(new int[]{1024, 1024}, ImageResizerBuilder.outputSize(4000, 3000, 0, 0, 100, 1024, 1024, false, false));
        // an exact size ignores the maximum
        assertArrayEquals(new int[]{2000, 1500}, ImageResizerBuilder.outputSize(4000, 3000, 0, 0, 50, 1024, 1024, true, true));
    }

    @Test
    public void extensionChoosesTheEncoder() {
        assertEquals(Bitmap.CompressFormat.PNG, ImageResizerBuilder.formatOf("a.PNG"));
        assertEquals(Bitmap.CompressFormat.WEBP, ImageResizerBuilder.formatOf("a.webp"));
        assertEquals(Bitmap.CompressFormat.JPEG, ImageResizerBuilder.formatOf("a.jpeg"));
        assertEquals(Bitmap.CompressFormat.JPEG, ImageResizerBuilder.formatOf("a.heic"));
    }

    @Test
    public void writesScaledFileInTheFormatOfItsName() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        File source = new File(context.getCacheDir(), "source.jpg");
        Bitmap bitmap = Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.RED);
        try (FileOutputStream out = new FileOutputStream(source)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
        }
        File dir = new File(context.getFilesDir(), "out");
        File output = new ImageResizerBuilder(context).setQuality(50).setResizePercentage(50)
                .setDestinationDirectory(dir.getPath()).compressToFile(source, "result.png");

        assertEquals(new File(dir, "result.png"), output);
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(output.getPath(), options);
        assertEquals("image/png", options.outMimeType);
        assertEquals(200, options.outWidth);
        assertEquals(150, options.outHeight);
        assertTrue(output.length() > 0);
        // an unreadable source gives no file
        assertNull(new ImageResizerBuilder(context).compressToFile(new File(dir, "missing.jpg"), "x.jpg"));
    }
}
