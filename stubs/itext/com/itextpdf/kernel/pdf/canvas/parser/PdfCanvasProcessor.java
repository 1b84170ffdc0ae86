/* Stand-in for the iText API over PDFBox: only what renderPdf calls, written from those calls. */
package com.itextpdf.kernel.pdf.canvas.parser;

import java.io.IOException;
import java.io.UncheckedIOException;

import org.apache.pdfbox.pdmodel.common.PDRectangle;
import org.apache.pdfbox.text.PDFTextStripper;
import org.apache.pdfbox.text.TextPosition;

import com.itextpdf.kernel.geom.Vector;
import com.itextpdf.kernel.pdf.PdfPage;
import com.itextpdf.kernel.pdf.canvas.parser.listener.LocationTextExtractionStrategy;

/** Hands the text of a page to the listener, one chunk for each string that the content shows. */
public class PdfCanvasProcessor {
    private final LocationTextExtractionStrategy listener;

    public PdfCanvasProcessor(LocationTextExtractionStrategy listener) {
        this.listener = listener;
    }

    /**
     * Only text is reported, while iText also reports images and paths.
     */
    public void processPageContent(PdfPage page) {
        // iText reads the content as it stands and ends no canvases first.
        page.getDocument().flushCanvases();
        PDRectangle cropBox = page.getPdPage().getCropBox();
        try {
            new PDFTextStripper() {
                private final StringBuilder text = new StringBuilder();
                private Vector start;
                private Vector end;
                private float spaceWidth;

                @Override
                protected void showText(byte[] string) throws IOException {
                    super.showText(string);
                    if (start != null) {
                        listener.eventOccurred(text.toString(), start, end, spaceWidth);
                    }
                    text.setLength(0);
                    start = null;
                }

                /** Glyph positions come relative to the crop box; they are put back in user space. */
                @Override
                protected void processTextPosition(TextPosition glyph) {
                    float x = glyph.getTextMatrix().getTranslateX() + cropBox.getLowerLeftX();
                    float y = glyph.getTextMatrix().getTranslateY() + cropBox.getLowerLeftY();
                    if (start == null) {
                        start = new Vector(x, y);
                        spaceWidth = glyph.getWidthOfSpace();
                    }
                    text.append(glyph.getUnicode());
                    end = new Vector(x + glyph.getWidthDirAdj(), y);
                }

                @Override
                protected void writePage() {
                }
            }.processPage(page.getPdPage());
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
