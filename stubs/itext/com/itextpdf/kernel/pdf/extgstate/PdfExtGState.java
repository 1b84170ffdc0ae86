/* Stand-in for the iText API over PDFBox: only what renderPdf calls, written from those calls. */
package com.itextpdf.kernel.pdf.extgstate;

import org.apache.pdfbox.pdmodel.graphics.state.PDExtendedGraphicsState;

public class PdfExtGState {
    private final PDExtendedGraphicsState state = new PDExtendedGraphicsState();

    public PdfExtGState setFillOpacity(float fillOpacity) {
        state.setNonStrokingAlphaConstant(fillOpacity);
        return this;
    }

    public PDExtendedGraphicsState getPdExtGState() {
        return state;
    }
}
