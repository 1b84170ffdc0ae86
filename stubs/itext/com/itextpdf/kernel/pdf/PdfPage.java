/* Stand-in for the iText API over PDFBox: only what renderPdf calls, written from those calls. */
package com.itextpdf.kernel.pdf;

import org.apache.pdfbox.pdmodel.PDPage;
import org.apache.pdfbox.pdmodel.common.PDRectangle;

import com.itextpdf.kernel.geom.Rectangle;

public class PdfPage {
    private final PdfDocument document;
    private final PDPage page;
    private boolean ignorePageRotationForContent;

    PdfPage(PdfDocument document, PDPage page) {
        this.document = document;
        this.page = page;
    }

    public PdfDocument getDocument() {
        return document;
    }

    public PDPage getPdPage() {
        return page;
    }

    /** The media box, its width and height swapped when the page is turned by 90 or 270 degrees. */
    public Rectangle getPageSizeWithRotation() {
        PDRectangle box = page.getMediaBox();
        if (page.getRotation() % 180 == 0) {
            return new Rectangle(box.getLowerLeftX(), box.getLowerLeftY(), box.getWidth(), box.getHeight());
        }
        return new Rectangle(box.getLowerLeftY(), box.getLowerLeftX(), box.getHeight(), box.getWidth());
    }

    /** When set, canvases opened later draw in the page's coordinates as it is shown, turned. */
    public void setIgnorePageRotationForContent(boolean ignore) {
        ignorePageRotationForContent = ignore;
    }

    public boolean isIgnorePageRotationForContent() {
        return ignorePageRotationForContent;
    }
}
