package fb;

/**
 * Callbacks of hb.PdfCreatorTask, all on the UI thread: before the first page, after each image
 * (with the number of images written so far), and at the end with the PDF's path.
 */
public interface PdfTaskListener {
    void showProgressDialog();

    void onProgressUpdate(int progress);

    void onTaskFinished(boolean isSuccess, String path);
}
