/*
 * Downloads a PDF from a url into a disk cache and shows it in a PDFView. downPdf hands the url to
 * DownloadManager together with a cache helper named "pdffile". When onNext fires, the cached
 * bytes are read back by url and loaded into the view, with this class registered for page-scroll
 * and load-complete callbacks. Download errors, progress, page scrolls and the page count are
 * passed on to the optional OnPDFListener.
 */
package com.lorravex.zl.manager;

import android.content.Context;

import com.github.barteksc.pdfviewer.PDFView;
import com.github.barteksc.pdfviewer.listener.OnLoadCompleteListener;
import com.github.barteksc.pdfviewer.listener.OnPageScrollListener;
import com.bridelia.common.cachetask.DiskLruCacheHelper;
import com.bridelia.common.download.DownloadManager;
import com.bridelia.common.download.downloadinfo.DownloadInfo;
import com.bridelia.common.download.listener.DownloadListener;
import com.shockwave.pdfium.PdfDocument;

import java.util.List;

public class PDFManager implements OnLoadCompleteListener, OnPageScrollListener {

    private PDFView pdfView;
    private Context context;
    private DiskLruCacheHelper diskLruCacheHelper;
    String url;
    OnPDFListener listener;

    public PDFManager(Context context, String url, PDFView pdfView, OnPDFListener listener) {
        this.context = context;
        this.url = url;
        this.pdfView = pdfView;
        this.listener = listener;
    }

    public void downPdf() {
        // A fresh cache helper is made on each call; the download listener later reads through the
        // one stored in the DownloadInfo.
        diskLruCacheHelper = new DiskLruCacheHelper(context, "pdffile");
        DownloadInfo downloadInfo = new DownloadInfo();
        downloadInfo.setUrl(url);
        downloadInfo.setDiskLruCacheHelper(diskLruCacheHelper);
        downloadInfo.setListener(downloadListener);
        DownloadManager.sharedInstance().startDownloadMin(downloadInfo);

    }

    private DownloadListener<DownloadInfo> downloadListener = new DownloadListener<DownloadInfo>() {

        @Override
        public void onNext(DownloadInfo downloadInfo) {
            byte[] data = downloadInfo.getDiskLruCacheHelper().getBytes(url);
            displayFromByte(data);
        }

        @Override
        public void onStart() {
        }

        @Override
        public void onError(Throwable t) {
            // The base handling runs before the listener is told of the error.
            super.onError(t);
            if (listener != null) {
                listener.onDownError();
            }
        }

        @Override
        public void onComplete() {
        }

        @Override
        public void updateProgress(long progress, long total) {
            if (listener != null) {
                listener.updateProgress(progress, total);
            }
        }
    };

    /**
     * 装载完毕之后的回调
     */
    @Override
    public void loadComplete(int nbPages) {

        if (listener != null) {
            listener.loadComplete(nbPages);
        }

        // Runs after the listener has been given the page count.
        printBookmarksTree(pdfView.getTableOfContents(), "-");

    }

    /**
     * Walks the outline depth-first, adding one dash to sep per level, so children of top-level
     * entries get "--".
     */
    private void printBookmarksTree(List<PdfDocument.Bookmark> tree, String sep) {
        for (PdfDocument.Bookmark b : tree) {

            if (b.hasChildren()) {
                printBookmarksTree(b.getChildren(), sep + "-");
            }
        }
    }

    final void displayFromByte(byte[] data) {
        // Opens on the first page, renders annotations, shows no scroll handle, and routes load
        // and scroll events back to this object.
        pdfView.fromBytes(data).defaultPage(0)
                .onPageScroll(this)
                .enableAnnotationRendering(true)
                .onLoad(this)
                .scrollHandle(null)
                .load();
    }

    public interface OnPDFListener {

        void onDownError();

        void onPageScrolled(int page, float positionOffset);

        void loadComplete(int nbPages);

        void updateProgress(long progress, long total);
    }

    @Override
    public void onPageScrolled(int page, float positionOffset) {
        if (listener != null) {
            listener.onPageScrolled(page, positionOffset);
        }

    }

}
