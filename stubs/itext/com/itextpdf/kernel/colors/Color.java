/* Stand-in for the iText API over PDFBox: only what renderPdf calls, written from those calls. */
package com.itextpdf.kernel.colors;

import org.apache.pdfbox.pdmodel.graphics.color.PDColor;

public class Color {
    private final PDColor pdColor;

    protected Color(PDColor pdColor) {
        this.pdColor = pdColor;
    }

    public PDColor getPdColor() {
        return pdColor;
    }
}
