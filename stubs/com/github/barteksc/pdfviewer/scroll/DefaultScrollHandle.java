// Stand-in for android-pdf-viewer's scroll handle (see PDFView): the stand-in's page column scrolls
// as a plain ScrollView, so the handle draws nothing of its own.
package com.github.barteksc.pdfviewer.scroll;

import android.content.Context;

public class DefaultScrollHandle {
    public DefaultScrollHandle(Context context) {
    }
}
