package hb;

import android.content.Context;

/**
 * Page-size names for the PDF options. The names are those hb.PdfCreatorTask looks up (OpenPDF's
 * PageSize names): the options dialog maps "Landscape" to "LEDGER" and "Portrait" to PORTRAIT.
 */
public class PageSizeHelper {
    public static final String PORTRAIT = "A4";

    private final Context context;

    public PageSizeHelper(Context context) {
        this.context = context;
    }
}
