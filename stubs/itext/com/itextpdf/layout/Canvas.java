/* Stand-in for the iText API over PDFBox: only what renderPdf calls, written from those calls. */
package com.itextpdf.layout;

import com.itextpdf.kernel.geom.Rectangle;
import com.itextpdf.kernel.pdf.canvas.PdfCanvas;
import com.itextpdf.layout.element.Image;

/** Places elements on a PdfCanvas; an element with a fixed position is drawn there, whatever the area. */
public class Canvas implements AutoCloseable {
    private final PdfCanvas pdfCanvas;

    public Canvas(PdfCanvas pdfCanvas, Rectangle rootArea) {
        this.pdfCanvas = pdfCanvas;
    }

    public Canvas add(Image image) {
        image.drawOn(pdfCanvas);
        return this;
    }

    /** Nothing is held beyond the PdfCanvas, whose content the document ends. */
    @Override
    public void close() {
    }
}
