// Stand-in for the host's android.graphics.pdf.PdfRenderer.Page (see ShadowPdfRenderer): page size
// in points from PDFBox, and render() draws the page with PDFBox into the destination Bitmap, scaled
// to the clip (or the whole bitmap) or through the given transform.
package pdfhost;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.pdf.PdfRenderer;

import org.apache.pdfbox.pdmodel.PDPage;
import org.apache.pdfbox.pdmodel.common.PDRectangle;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;

import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.geom.AffineTransform;
import java.awt.image.BufferedImage;
import java.io.IOException;

@Implements(PdfRenderer.Page.class)
public class ShadowPdfRendererPage {
    private ShadowPdfRenderer parent;
    private int index;

    @Implementation
    protected void __constructor__(PdfRenderer renderer, int index) {
        this.parent = Shadow.extract(renderer);
        this.index = index;
    }

    private float[] size() {
        PDPage page = parent.document.getPage(index);
        PDRectangle box = page.getCropBox();
        boolean turned = page.getRotation() % 180 != 0;
        return turned ? new float[]{box.getHeight(), box.getWidth()} : new float[]{box.getWidth(), box.getHeight()};
    }

    @Implementation
    protected int getIndex() {
        return index;
    }

    @Implementation
    protected int getWidth() {
        return (int) size()[0];
    }

    @Implementation
    protected int getHeight() {
        return (int) size()[1];
    }

    @Implementation
    protected void render(Bitmap destination, Rect destClip, Matrix transform, int renderMode) {
        int w = destination.getWidth();
        int h = destination.getHeight();
        int[] pixels = new int[w * h];
        destination.getPixels(pixels, 0, w, 0, 0, w, h);
        BufferedImage target = new BufferedImage(w, h, BufferedImage.TYPE_INT_ARGB);
        target.setRGB(0, 0, w, h, pixels, 0, w);
        Rect clip = destClip != null ? destClip : new Rect(0, 0, w, h);
        Graphics2D g = target.createGraphics();
        g.setRenderingHint(RenderingHints.KEY_INTERPOLATION, RenderingHints.VALUE_INTERPOLATION_BILINEAR);
        g.clipRect(clip.left, clip.top, clip.width(), clip.height());
        try {
            float[] pageSize = size();
            if (transform != null) {
                float[] v = new float[9];
                transform.getValues(v);
                g.transform(new AffineTransform(v[0], v[3], v[1], v[4], v[2], v[5]));
                g.drawImage(parent.renderer.renderImage(index, 2f), 0, 0, (int) pageSize[0], (int) pageSize[1], null);
            } else {
                float scale = Math.max(clip.width() / pageSize[0], clip.height() / pageSize[1]);
                BufferedImage page = parent.renderer.renderImage(index, scale);
                g.drawImage(page, clip.left, clip.top, clip.width(), clip.height(), null);
            }
        } catch (IOException e) {
            throw new IllegalStateException(e);
        } finally {
            g.dispose();
        }
        target.getRGB(0, 0, w, h, pixels, 0, w);
        destination.setPixels(pixels, 0, w, 0, 0, w, h);
    }

    @Implementation
    protected void close() {
    }

    @Implementation
    protected void finalize() {
    }
}
