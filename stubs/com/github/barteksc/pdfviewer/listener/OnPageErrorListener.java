// Stand-in for android-pdf-viewer's listener (see PDFView): one page could not be rendered.
package com.github.barteksc.pdfviewer.listener;

public interface OnPageErrorListener {
    void onPageError(int page, Throwable t);
}
