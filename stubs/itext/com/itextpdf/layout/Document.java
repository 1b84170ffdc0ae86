/* Stand-in for the iText API over PDFBox: only what renderPdf calls, written from those calls. */
package com.itextpdf.layout;

import com.itextpdf.kernel.geom.Rectangle;
import com.itextpdf.kernel.pdf.PdfDocument;

/** Lays out on the pages of a PdfDocument within margins of 36 units on each side. */
public class Document {
    private static final float MARGIN = 36;

    public Document(PdfDocument pdfDocument) {
    }

    /** The part of a page of the given size that lies within the margins. */
    public Rectangle getPageEffectiveArea(Rectangle pageSize) {
        return new Rectangle(pageSize.getLeft() + MARGIN, pageSize.getBottom() + MARGIN,
                pageSize.getRight() - pageSize.getLeft() - 2 * MARGIN, pageSize.getTop() - pageSize.getBottom() - 2 * MARGIN);
    }
}
