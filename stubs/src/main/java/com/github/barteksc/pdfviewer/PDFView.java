/*
 * Stand-in for android-pdf-viewer's PDFView (the library is not served): a view that opens a
 * document with the served pdfium and draws its pages one under the other, fitted to the view's
 * width, scrolled by dragging. Where pdfium's native library can't load (the Robolectric host),
 * opening fails and is logged, as the library does without an error listener.
 */
package com.github.barteksc.pdfviewer;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

import com.github.barteksc.pdfviewer.listener.OnLoadCompleteListener;
import com.github.barteksc.pdfviewer.listener.OnPageScrollListener;
import com.shockwave.pdfium.PdfDocument;
import com.shockwave.pdfium.PdfiumCore;

import java.util.ArrayList;
import java.util.List;

public class PDFView extends View {

    private final PdfiumCore pdfiumCore;
    private PdfDocument document;
    private int pageCount;
    private boolean annotations;
    private float scrollY, lastY;
    private OnPageScrollListener onPageScroll;

    public PDFView(Context context, AttributeSet attrs) {
        super(context, attrs);
        pdfiumCore = new PdfiumCore(context);
    }

    public Configurator fromBytes(byte[] bytes) {
        return new Configurator(bytes);
    }

    public List<PdfDocument.Bookmark> getTableOfContents() {
        return document == null ? new ArrayList<PdfDocument.Bookmark>() : pdfiumCore.getTableOfContents(document);
    }

    private float pageHeight(int page) {
        return getWidth() * (float) pdfiumCore.getPageHeightPoint(document, page) / pdfiumCore.getPageWidthPoint(document, page);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (document == null || getWidth() == 0) return;
        float top = -scrollY;
        for (int page = 0; page < pageCount && top < getHeight(); page++) {
            int height = Math.max(1, (int) pageHeight(page));
            if (top + height > 0) {
                pdfiumCore.openPage(document, page);
                Bitmap bitmap = Bitmap.createBitmap(getWidth(), height, Bitmap.Config.ARGB_8888);
                pdfiumCore.renderPageBitmap(document, bitmap, page, 0, 0, getWidth(), height, annotations);
                canvas.drawBitmap(bitmap, 0, top, null);
                bitmap.recycle();
            }
            top += height;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (document == null) return false;
        if (event.getAction() == MotionEvent.ACTION_MOVE) {
            float total = 0;
            for (int page = 0; page < pageCount; page++) total += pageHeight(page);
            float max = Math.max(0, total - getHeight());
            scrollY = Math.max(0, Math.min(max, scrollY + lastY - event.getY()));
            int page = 0;
            float top = 0;
            while (page < pageCount - 1 && top + pageHeight(page) <= scrollY) top += pageHeight(page++);
            if (onPageScroll != null) onPageScroll.onPageScrolled(page, max == 0 ? 0 : scrollY / max);
            invalidate();
        }
        lastY = event.getY();
        return true;
    }

    public class Configurator {
        private final byte[] bytes;
        private int defaultPage;
        private OnLoadCompleteListener onLoad;
        private OnPageScrollListener onPageScroll;
        private boolean annotations;

        Configurator(byte[] bytes) {
            this.bytes = bytes;
        }

        public Configurator defaultPage(int page) {
            defaultPage = page;
            return this;
        }

        public Configurator onPageScroll(OnPageScrollListener listener) {
            onPageScroll = listener;
            return this;
        }

        public Configurator enableAnnotationRendering(boolean enable) {
            annotations = enable;
            return this;
        }

        public Configurator onLoad(OnLoadCompleteListener listener) {
            onLoad = listener;
            return this;
        }

        /** No scroll handle is drawn. */
        public Configurator scrollHandle(Object handle) {
            return this;
        }

        /**
         * Opens the document and reads its pages on the calling thread, then calls onLoad before
         * returning; the library decodes in a background task and reports completion later.
         */
        public void load() {
            try {
                PdfDocument opened = pdfiumCore.newDocument(bytes);
                if (document != null) pdfiumCore.closeDocument(document);
                document = opened;
                pageCount = pdfiumCore.getPageCount(opened);
            } catch (Throwable e) {
                Log.e("PDFView", "load pdf error", e);
                return;
            }
            PDFView.this.annotations = annotations;
            PDFView.this.onPageScroll = onPageScroll;
            scrollY = 0;
            for (int page = 0; page < Math.min(defaultPage, pageCount); page++) scrollY += pageHeight(page);
            invalidate();
            if (onLoad != null) onLoad.loadComplete(pageCount);
        }
    }
}
