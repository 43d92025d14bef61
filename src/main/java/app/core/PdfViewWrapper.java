/*
 * Holds a PDFView in a public field and tags the holder with the Marker3 interface.
 */
package app.core;

import com.github.barteksc.pdfviewer.PDFView;

public class PdfViewWrapper implements Marker3 {
   public PDFView pdfView;

   public PdfViewWrapper(PDFView pdfView) {
      this.pdfView = pdfView;
   }
}
