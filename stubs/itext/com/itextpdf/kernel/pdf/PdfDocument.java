/* Stand-in for the iText API over PDFBox: only what renderPdf calls, written from those calls. */
package com.itextpdf.kernel.pdf;

import java.io.Closeable;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.pdmodel.PDPage;
import org.apache.pdfbox.pdmodel.common.PDRectangle;

import com.itextpdf.kernel.geom.Rectangle;
import com.itextpdf.kernel.pdf.canvas.PdfCanvas;

/** The reader's document, written to the writer's file on close(); closing twice is harmless. */
public class PdfDocument implements Closeable {
    private final PdfReader reader;
    private final PdfWriter writer;
    private final Map<Integer, PdfPage> pages = new HashMap<>();
    private final List<PdfCanvas> openCanvases = new ArrayList<>();
    private final Set<PDPage> wrappedPages = new HashSet<>();
    private boolean closed;

    public PdfDocument(PdfReader reader, PdfWriter writer) {
        this.reader = reader;
        this.writer = writer;
    }

    /**
     * This is not in iText's PdfDocument; it hands out the PDFBox document the stub works on.
     */
    public PDDocument getPdDocument() {
        return reader.document;
    }

    /** Pages count from 1; each page has one PdfPage, so its settings last. */
    public PdfPage getPage(int pageNum) {
        return pages.computeIfAbsent(pageNum, n -> new PdfPage(this, reader.document.getPage(n - 1)));
    }

    public int getNumberOfPages() {
        return reader.document.getNumberOfPages();
    }

    /** A4, the size of a new page. */
    public Rectangle getDefaultPageSize() {
        return new Rectangle(0, 0, PDRectangle.A4.getWidth(), PDRectangle.A4.getHeight());
    }

    /**
     * Registers a canvas that has opened a content stream on page; returns true the first time
     * the page is drawn on, when its existing content is to be wrapped in q/Q.
     */
    public boolean canvasOpened(PdfCanvas canvas, PDPage page) {
        openCanvases.add(canvas);
        return wrappedPages.add(page);
    }

    /** Ends every open content stream, so the pages can be read or saved. */
    public void flushCanvases() {
        for (PdfCanvas canvas : openCanvases) {
            canvas.flush();
        }
        openCanvases.clear();
    }

    @Override
    public void close() throws IOException {
        if (closed) {
            return;
        }
        closed = true;
        try {
            flushCanvases();
            reader.document.save(writer.filename);
        } finally {
            reader.close();
        }
    }
}
