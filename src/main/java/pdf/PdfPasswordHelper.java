package pdf;

import android.content.Context;

import com.lowagie.text.Document;
import com.lowagie.text.exceptions.BadPasswordException;
import com.lowagie.text.pdf.PdfCopy;
import com.lowagie.text.pdf.PdfReader;

import org.apache.pdfbox.Loader;
import org.apache.pdfbox.pdmodel.PDDocument;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Tells whether a PDF needs a password to open, and writes unprotected copies of protected PDFs
 * into the cache so the platform renderer, which takes no password, can read them. Each method
 * that writes returns the copy's path, or null when it could not open or write the file.
 */
public class PdfPasswordHelper {
    private final Context context;

    public PdfPasswordHelper(Context context) {
        this.context = context;
    }

    /**
     * True only when the file cannot be opened without a password. A file with just an owner
     * password opens, so it counts as unprotected; an unreadable file also gives false.
     */
    public static boolean isPasswordProtected(String path) {
        try {
            new PdfReader(path).close();
            return false;
        } catch (BadPasswordException e) {
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * Copies the pages of a file that opens without a password (one with an owner password only).
     */
    public String removeSecurity(String path) {
        try {
            return copyPages(new PdfReader(path), path);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Tries each non-empty password in turn and copies the pages of the first file it opens.
     */
    public String decryptWithPassword(String path, String[] passwords) {
        for (String password : passwords) {
            if (password == null || password.isEmpty()) {
                continue;
            }
            try {
                PdfReader reader = new PdfReader(path, password.getBytes());
                reader.setModificationAllowedWithoutOwnerPassword(true);
                return copyPages(reader, path);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    /**
     * Second engine (PDFBox) for files the first one could not copy: it opens the file with each
     * password and saves it with all security removed.
     */
    public String decryptWithPasswordFallback(String path, String[] passwords) {
        for (String password : passwords) {
            if (password == null) {
                continue;
            }
            try (PDDocument document = Loader.loadPDF(new File(path), password)) {
                document.setAllSecurityToBeRemoved(true);
                File out = outputFile(path);
                document.save(out);
                return out.getPath();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    private String copyPages(PdfReader reader, String path) throws Exception {
        File out = outputFile(path);
        try (FileOutputStream stream = new FileOutputStream(out)) {
            Document document = new Document();
            PdfCopy copy = new PdfCopy(document, stream);
            document.open();
            for (int i = 1; i <= reader.getNumberOfPages(); i++) {
                copy.addPage(copy.getImportedPage(reader, i));
            }
            document.close();
        } finally {
            reader.close();
        }
        return out.getPath();
    }

    private File outputFile(String path) {
        return new File(context.getCacheDir(), "decrypted_" + new File(path).getName());
    }
}
