/*
 * Listener for a PDFView's setup, paging, loading, zoom and scrolling, which can also report
 * whether scrolling is enabled.
 */
package app.core;

import com.github.barteksc.pdfviewer.PDFView;

public interface PdfViewListener {
    void onInitialized();
    void onPageSelected(int page);
    void onPageLoaded();

    void onZoom(float newZoom);

    void onPdfReady(PDFView pdfView);

    boolean isScrollEnabled();

    void onScrollStart();

    void onScrollEnd();
}
