/* Stand-in for the iText API over PDFBox: only what renderPdf calls, written from those calls. */
package com.itextpdf.kernel.pdf;

import java.io.Closeable;
import java.io.File;
import java.io.IOException;

import org.apache.pdfbox.Loader;
import org.apache.pdfbox.pdmodel.PDDocument;

/** Loads the PDF file at once; closing it more than once is harmless. */
public class PdfReader implements Closeable {
    final PDDocument document;

    public PdfReader(String filename) throws IOException {
        document = Loader.loadPDF(new File(filename));
    }

    @Override
    public void close() throws IOException {
        document.close();
    }
}
