package compress;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Decodes an image, scales it and writes it to a file, the output format taken from the name's
 * extension. The compress, fast-compress, resize and change-format jobs call it under four package
 * names (compress., compressor., resize., resizer.); this is the one class, and the setter names
 * of each caller are kept.
 */
public class ImageResizerBuilder {
    private final Context context;
    private int maxWidth = 1024;
    private int maxHeight = 1024;
    private int quality = 90;
    private boolean keepAspectRatio = true;
    private boolean exactSize = false;
    private int targetWidth;
    private int targetHeight;
    private int resizePercentage = 100;
    private String destinationDirectory;

    public ImageResizerBuilder(Context context) {
        this.context = context;
    }

    public ImageResizerBuilder setMaxWidth(int maxWidth) { this.maxWidth = maxWidth; return this; }

    public ImageResizerBuilder setMaxHeight(int maxHeight) { this.maxHeight = maxHeight; return this; }

    public ImageResizerBuilder setQuality(int quality) { this.quality = quality; return this; }

    /** With the aspect kept, a size over the maximum is scaled down as a whole; else each side is clamped. */
    public ImageResizerBuilder setKeepAspectRatio(boolean keep) { this.keepAspectRatio = keep; return this; }

    public ImageResizerBuilder setResizeEnabled(boolean keep) { return setKeepAspectRatio(keep); }

    public ImageResizerBuilder setMaintainAspect(boolean keep) { return setKeepAspectRatio(keep); }

    /** An exact size is written as asked, with no maximum applied. */
    public ImageResizerBuilder setExactSize(boolean exact) { this.exactSize = exact; return this; }

    public ImageResizerBuilder setStripMetadata(boolean exact) { return setExactSize(exact); }

    public ImageResizerBuilder setStretchEnabled(boolean exact) { return setExactSize(exact); }

    /** The output file is always written anew, whatever an earlier file of that name held. */
    public ImageResizerBuilder setOverwrite(boolean overwrite) { return this; }

    public ImageResizerBuilder setTargetWidth(int width) { this.targetWidth = width; return this; }

    public ImageResizerBuilder setWidth(int width) { return setTargetWidth(width); }

    public ImageResizerBuilder setTargetHeight(int height) { this.targetHeight = height; return this; }

    public ImageResizerBuilder setHeight(int height) { return setTargetHeight(height); }

    public ImageResizerBuilder setResizePercentage(int percentage) { this.resizePercentage = percentage; return this; }

    public ImageResizerBuilder setDestinationDirectory(String directory) { this.destinationDirectory = directory; return this; }

    public File compressToFile(Context context, File imageFile, String name) {
        return compressToFile(imageFile, name);
    }

    /** The resize job: writes the size the user set, with no maximum (the screen refuses sizes above the original). */
    public File resizeImage(Context context, File imageFile, String name) {
        exactSize = true;
        return compressToFile(imageFile, name);
    }

    /**
     * Writes imageFile, scaled, into the destination directory (the cache directory when none is
     * set) under name. Returns the written file, or null when the image can't be read or written.
     */
    public File compressToFile(File imageFile, String name) {
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(imageFile.getPath(), bounds);
        if (bounds.outWidth <= 0 || bounds.outHeight <= 0) return null;
        int[] size = outputSize(bounds.outWidth, bounds.outHeight, targetWidth, targetHeight,
                resizePercentage, maxWidth, maxHeight, keepAspectRatio, exactSize);

        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = 1;
        while (bounds.outWidth / (options.inSampleSize * 2) >= size[0]
                && bounds.outHeight / (options.inSampleSize * 2) >= size[1]) {
            options.inSampleSize *= 2;
        }
        Bitmap decoded = BitmapFactory.decodeFile(imageFile.getPath(), options);
        if (decoded == null) return null;
        Bitmap scaled = Bitmap.createScaledBitmap(decoded, size[0], size[1], true);

        File dir = new File(destinationDirectory != null ? destinationDirectory : context.getCacheDir().getPath());
        File output = new File(dir, name);
        if (output.getParentFile() != null) output.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(output)) {
            if (!scaled.compress(formatOf(name), quality, out)) return null;
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        } finally {
            if (scaled != decoded) scaled.recycle();
            decoded.recycle();
        }
        return output;
    }

    /**
     * The size written for a source of sourceWidth x sourceHeight: the source times the percentage,
     * no larger than the target (0: none), which callers may already have scaled by that
     * percentage; then brought within the maximum unless an exact size was asked. For example
     * 4000 x 3000 at 50% with a 1024 maximum and the aspect kept gives 1024 x 768.
     */
    private static int[] outputSize(int sourceWidth, int sourceHeight, int targetWidth, int targetHeight,
                            int percentage, int maxWidth, int maxHeight, boolean keepAspect, boolean exact) {
        double width = sourceWidth * percentage / 100.0;
        double height = sourceHeight * percentage / 100.0;
        if (targetWidth > 0) width = Math.min(width, targetWidth);
        if (targetHeight > 0) height = Math.min(height, targetHeight);
        if (!exact && maxWidth > 0 && maxHeight > 0) {
            if (keepAspect) {
                double scale = Math.min(1.0, Math.min(maxWidth / width, maxHeight / height));
                width *= scale;
                height *= scale;
            } else {
                width = Math.min(width, maxWidth);
                height = Math.min(height, maxHeight);
            }
        }
        return new int[]{Math.max(1, (int) Math.round(width)), Math.max(1, (int) Math.round(height))};
    }

    /** ".png" writes PNG and ".webp" WEBP; anything else (".jpg", ".jpeg", ".heic") is written as JPEG. */
    private static Bitmap.CompressFormat formatOf(String name) {
        String lower = name.toLowerCase();
        if (lower.endsWith(".png")) return Bitmap.CompressFormat.PNG;
        if (lower.endsWith(".webp")) return Bitmap.CompressFormat.WEBP;
        return Bitmap.CompressFormat.JPEG;
    }
}
