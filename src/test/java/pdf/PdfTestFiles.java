package pdf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import com.lowagie.text.Document;
import com.lowagie.text.PageSize;
import com.lowagie.text.pdf.PdfContentByte;
import com.lowagie.text.pdf.PdfWriter;

import java.io.File;
import java.io.FileOutputStream;

/** Files the PDF tests make themselves, and a wait for the screens' background work. */
final class PdfTestFiles {
    static final int[] COLORS = {Color.RED, Color.GREEN, Color.BLUE};

    /** A PNG of one solid colour with a darker noisy band, so lossy encoders have detail to drop. */
    static File image(File dir, String name, int color, int width, int height) throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        Canvas canvas = new Canvas(bitmap);
        Paint paint = new Paint();
        java.util.Random random = new java.util.Random(7);
        for (int y = height / 2; y < height; y += 2) {
            for (int x = 0; x < width; x += 2) {
                paint.setColor(Color.rgb(random.nextInt(256), random.nextInt(256), random.nextInt(256)));
                canvas.drawRect(x, y, x + 2, y + 2, paint);
            }
        }
        File file = new File(dir, name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    /** An A4 PDF with one page per colour, each page filled with its colour; optionally protected. */
    static File pdf(File dir, String name, String userPassword) throws Exception {
        File file = new File(dir, name);
        Document document = new Document(PageSize.A4);
        PdfWriter writer = PdfWriter.getInstance(document, new FileOutputStream(file));
        if (userPassword != null) {
            writer.setEncryption(userPassword.getBytes(), "owner".getBytes(), PdfWriter.ALLOW_PRINTING, PdfWriter.ENCRYPTION_AES_128);
        }
        document.open();
        for (int i = 0; i < COLORS.length; i++) {
            if (i > 0) {
                document.newPage();
            }
            PdfContentByte canvas = writer.getDirectContent();
            canvas.setColorFill(new java.awt.Color(COLORS[i]));
            canvas.rectangle(0, 0, PageSize.A4.getWidth(), PageSize.A4.getHeight());
            canvas.fill();
        }
        document.close();
        return file;
    }

    private PdfTestFiles() {
    }
}
