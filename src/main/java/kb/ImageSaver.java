package kb;

import android.content.Context;
import android.graphics.Bitmap;

import app.util.ImageFileUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Writes a cut-out as PNG (keeping its transparency) into the app's output folder, named after the
 * source image.
 */
public class ImageSaver {
    private final Context context;

    public ImageSaver(Context context) {
        this.context = context;
    }

    public File saveImage(Bitmap bitmap, String srcPath) throws IOException {
        File file = new File(ImageFileUtils.buildOutputPath(ImageFileUtils.generateUniqueName(srcPath), ".png"));
        try (FileOutputStream out = new FileOutputStream(file)) {
            if (!bitmap.compress(Bitmap.CompressFormat.PNG, 100, out)) {
                throw new IOException("PNG encoding failed: " + file);
            }
        }
        return file;
    }
}
