package hb;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;

import com.cynenix.imagecompressor.model.ImageToPDFOptions;
import com.lowagie.text.Document;
import com.lowagie.text.Image;
import com.lowagie.text.PageSize;
import com.lowagie.text.Rectangle;
import com.lowagie.text.pdf.PdfStream;
import com.lowagie.text.pdf.PdfWriter;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

import fb.PdfTaskListener;

/**
 * Writes the images of an ImageToPDFOptions into "<storageLocation>/<outFileName>.pdf", one image
 * per page, with OpenPDF: page size by name (unknown names give A4), page colour, margins, images
 * fitted inside the margins and centred ("stretch_image" fills the area instead), an optional
 * border, the quality string as the PDF compression level (0 = none, 9 = most; larger numbers
 * count as 9), and, when protected, the user password with the master password as owner password.
 */
public class PdfCreatorTask extends AsyncTask<Void, Integer, Boolean> {
    private final Context context;
    private final ImageToPDFOptions options;
    private final String storageLocation;
    private final PdfTaskListener listener;
    private String path;

    public PdfCreatorTask(Context context, ImageToPDFOptions options, String storageLocation, PdfTaskListener listener) {
        this.context = context;
        this.options = options;
        this.storageLocation = storageLocation;
        this.listener = listener;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        listener.showProgressDialog();
    }

    @Override
    protected Boolean doInBackground(Void... voids) {
        File dir = new File(storageLocation);
        dir.mkdirs();
        path = new File(dir, options.getOutFileName() + ".pdf").getPath();
        Rectangle pageSize;
        try {
            pageSize = new Rectangle(PageSize.getRectangle(options.getPageSize()));
        } catch (RuntimeException e) {
            pageSize = new Rectangle(PageSize.A4);
        }
        pageSize.setBackgroundColor(new java.awt.Color(options.getPageColor(), true));
        int level = compressionLevel(options.getQualityString());
        Document document = new Document(pageSize, options.getMarginLeft(), options.getMarginRight(), options.getMarginTop(), options.getMarginBottom());
        try (FileOutputStream out = new FileOutputStream(path)) {
            PdfWriter writer = PdfWriter.getInstance(document, out);
            if (options.isPasswordProtected()) {
                String owner = options.getMasterPwd() != null ? options.getMasterPwd() : options.getPassword();
                writer.setEncryption(options.getPassword().getBytes(), owner.getBytes(),
                        PdfWriter.ALLOW_PRINTING | PdfWriter.ALLOW_COPY, PdfWriter.ENCRYPTION_AES_128);
            }
            writer.setCompressionLevel(level);
            document.open();
            float areaWidth = pageSize.getWidth() - options.getMarginLeft() - options.getMarginRight();
            float areaHeight = pageSize.getHeight() - options.getMarginTop() - options.getMarginBottom();
            ArrayList<String> images = options.getImagesUri();
            for (int i = 0; i < images.size(); i++) {
                Image image = loadImage(images.get(i));
                image.setCompressionLevel(level);
                if ("stretch_image".equals(options.getImageScaleType())) {
                    image.scaleAbsolute(areaWidth, areaHeight);
                } else {
                    image.scaleToFit(areaWidth, areaHeight);
                }
                image.setAbsolutePosition(options.getMarginLeft() + (areaWidth - image.getScaledWidth()) / 2,
                        options.getMarginBottom() + (areaHeight - image.getScaledHeight()) / 2);
                if (options.getBorderWidth() > 0) {
                    image.setBorder(Rectangle.BOX);
                    image.setBorderWidth(options.getBorderWidth());
                }
                document.add(image);
                document.newPage();
                publishProgress(i + 1);
            }
            document.close();
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            if (document.isOpen()) {
                try {
                    document.close();
                } catch (RuntimeException closeFailure) {
                    // OpenPDF refuses to close a document that has no page yet.
                }
            }
            return false;
        }
    }

    private static int compressionLevel(String quality) {
        try {
            return Math.max(0, Math.min(9, Integer.parseInt(quality.trim())));
        } catch (RuntimeException e) {
            return PdfStream.DEFAULT_COMPRESSION;
        }
    }

    /**
     * OpenPDF reads JPEG, PNG, GIF, BMP and TIFF itself; other files (e.g. WEBP) are decoded by the
     * platform and handed over as PNG.
     */
    private static Image loadImage(String imagePath) throws Exception {
        try {
            return Image.getInstance(imagePath);
        } catch (Exception e) {
            Bitmap bitmap = BitmapFactory.decodeFile(imagePath);
            if (bitmap == null) {
                throw e;
            }
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, bytes);
            return Image.getInstance(bytes.toByteArray());
        }
    }

    @Override
    protected void onProgressUpdate(Integer... values) {
        listener.onProgressUpdate(values[0]);
    }

    @Override
    protected void onPostExecute(Boolean success) {
        listener.onTaskFinished(success, path);
    }
}
