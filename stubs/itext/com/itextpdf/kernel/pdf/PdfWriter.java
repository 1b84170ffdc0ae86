/* Stand-in for the iText API over PDFBox: only what renderPdf calls, written from those calls. */
package com.itextpdf.kernel.pdf;

/** Names the file that PdfDocument.close() writes. */
public class PdfWriter {
    final String filename;

    public PdfWriter(String filename) {
        // Unlike iText, this opens no file.
        this.filename = filename;
    }
}
