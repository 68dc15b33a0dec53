// Stand-in for android-pdf-viewer's PDFView (com.github.barteksc, not served by a reachable
// registry; its pdfium engine is native): only the members the app calls. fromFile(..)...load()
// opens the file with the host's android.graphics.pdf.PdfRenderer (with the password, if one is
// given), renders every page into a Bitmap and shows the pages one under the other in a scrolling
// column, then reports to the listeners the app set (loaded, page changed, errors).
package com.github.barteksc.pdfviewer;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.pdf.LoadParams;
import android.graphics.pdf.PdfRenderer;
import android.os.ParcelFileDescriptor;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.github.barteksc.pdfviewer.listener.OnErrorListener;
import com.github.barteksc.pdfviewer.listener.OnLoadCompleteListener;
import com.github.barteksc.pdfviewer.listener.OnPageChangeListener;
import com.github.barteksc.pdfviewer.listener.OnPageErrorListener;
import com.github.barteksc.pdfviewer.scroll.DefaultScrollHandle;

import java.io.File;

public class PDFView extends ScrollView {
    private final LinearLayout pageColumn;
    private int pageCount;
    private boolean bestQuality;

    public PDFView(Context context, AttributeSet attrs) {
        super(context, attrs);
        pageColumn = new LinearLayout(context);
        pageColumn.setOrientation(LinearLayout.VERTICAL);
        addView(pageColumn, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public Configurator fromFile(File file) {
        return new Configurator(file);
    }

    public int getPageCount() {
        return pageCount;
    }

    public void useBestQuality(boolean bestQuality) {
        this.bestQuality = bestQuality;
    }

    /**
     * 0 is the top of the document, 1 its end.
     */
    public void setPositionOffset(float progress) {
        scrollTo(0, (int) (progress * Math.max(0, pageColumn.getHeight() - getHeight())));
    }

    public void loadPages() {
        pageColumn.invalidate();
    }

    private void load(Configurator config) {
        pageColumn.removeAllViews();
        pageCount = 0;
        PdfRenderer renderer;
        try {
            ParcelFileDescriptor input = ParcelFileDescriptor.open(config.file, ParcelFileDescriptor.MODE_READ_ONLY);
            renderer = config.password == null ? new PdfRenderer(input)
                    : new PdfRenderer(input, new LoadParams.Builder().setPassword(config.password).build());
        } catch (Exception e) {
            if (config.onErrorListener != null) {
                config.onErrorListener.onError(e);
            }
            return;
        }
        pageCount = renderer.getPageCount();
        float scale = getResources().getDisplayMetrics().density * (bestQuality ? 2 : 1);
        int spacing = (int) (config.spacing * getResources().getDisplayMetrics().density);
        for (int i = 0; i < pageCount; i++) {
            ImageView pageView = new ImageView(getContext());
            pageView.setAdjustViewBounds(true);
            try (PdfRenderer.Page page = renderer.openPage(i)) {
                Bitmap bitmap = Bitmap.createBitmap(Math.max(1, (int) (page.getWidth() * scale)),
                        Math.max(1, (int) (page.getHeight() * scale)), Bitmap.Config.ARGB_8888);
                bitmap.eraseColor(Color.WHITE);
                page.render(bitmap, null, null, PdfRenderer.Page.RENDER_MODE_FOR_DISPLAY);
                pageView.setImageBitmap(bitmap);
            } catch (RuntimeException e) {
                if (config.onPageErrorListener != null) {
                    config.onPageErrorListener.onPageError(i, e);
                }
            }
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
            params.topMargin = i == 0 ? 0 : spacing;
            pageColumn.addView(pageView, params);
        }
        renderer.close();
        if (config.onLoadCompleteListener != null) {
            config.onLoadCompleteListener.loadComplete(pageCount);
        }
        int page = Math.max(0, Math.min(config.defaultPage, pageCount - 1));
        post(() -> scrollTo(0, pageColumn.getChildCount() > page ? pageColumn.getChildAt(page).getTop() : 0));
        if (config.onPageChangeListener != null && pageCount > 0) {
            config.onPageChangeListener.onPageChanged(page, pageCount);
        }
    }

    public class Configurator {
        private final File file;
        private String password;
        private int defaultPage;
        private int spacing;
        private OnLoadCompleteListener onLoadCompleteListener;
        private OnPageChangeListener onPageChangeListener;
        private OnErrorListener onErrorListener;
        private OnPageErrorListener onPageErrorListener;

        private Configurator(File file) {
            this.file = file;
        }

        public Configurator enableSwipe(boolean enable) {
            return this;
        }

        public Configurator enableDoubletap(boolean enable) {
            return this;
        }

        public Configurator swipeHorizontal(boolean horizontal) {
            return this;
        }

        public Configurator enableAnnotationRendering(boolean enable) {
            return this;
        }

        public Configurator defaultPage(int defaultPage) {
            this.defaultPage = defaultPage;
            return this;
        }

        public Configurator onLoad(OnLoadCompleteListener listener) {
            this.onLoadCompleteListener = listener;
            return this;
        }

        public Configurator onPageChange(OnPageChangeListener listener) {
            this.onPageChangeListener = listener;
            return this;
        }

        public Configurator onError(OnErrorListener listener) {
            this.onErrorListener = listener;
            return this;
        }

        public Configurator onPageError(OnPageErrorListener listener) {
            this.onPageErrorListener = listener;
            return this;
        }

        public Configurator scrollHandle(DefaultScrollHandle scrollHandle) {
            return this;
        }

        public Configurator spacing(int spacing) {
            this.spacing = spacing;
            return this;
        }

        public Configurator password(String password) {
            this.password = password;
            return this;
        }

        public void load() {
            PDFView.this.load(this);
        }
    }
}
