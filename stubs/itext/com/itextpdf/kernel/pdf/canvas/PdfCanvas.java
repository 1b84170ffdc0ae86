/* Stand-in for the iText API over PDFBox: only what renderPdf calls, written from those calls. */
package com.itextpdf.kernel.pdf.canvas;

import java.io.IOException;
import java.io.UncheckedIOException;

import org.apache.pdfbox.cos.COSName;
import org.apache.pdfbox.pdmodel.PDPageContentStream;
import org.apache.pdfbox.pdmodel.PDPageContentStream.AppendMode;
import org.apache.pdfbox.pdmodel.common.PDRectangle;
import org.apache.pdfbox.util.Matrix;

import com.itextpdf.io.image.ImageData;
import com.itextpdf.kernel.colors.Color;
import com.itextpdf.kernel.pdf.PdfDocument;
import com.itextpdf.kernel.pdf.PdfPage;
import com.itextpdf.kernel.pdf.extgstate.PdfExtGState;
import com.itextpdf.kernel.pdf.layer.PdfLayer;

/**
 * Draws after the page's content, in a content stream of its own that stays open until the
 * document is read or saved. What the canvas changes in the graphics state ends with its stream.
 */
public class PdfCanvas {
    private interface Operation {
        void writeTo(PDPageContentStream stream) throws IOException;
    }

    private final PdfPage page;
    private PDPageContentStream stream;

    public PdfCanvas(PdfPage page) {
        this.page = page;
    }

    private PdfCanvas write(Operation operation) {
        try {
            // iText adds the canvas's content stream when the canvas is made; this stub waits for
            // the first drawing call.
            if (stream == null) {
                PdfDocument document = page.getDocument();
                stream = new PDPageContentStream(document.getPdDocument(), page.getPdPage(), AppendMode.APPEND, true,
                        document.canvasOpened(this, page.getPdPage()));
                stream.saveGraphicsState();
                if (page.isIgnorePageRotationForContent()) {
                    stream.transform(turned(page.getPdPage().getRotation(), page.getPdPage().getMediaBox()));
                }
            }
            operation.writeTo(stream);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return this;
    }

    /** Maps the coordinates of the page as shown, turned clockwise by rotation, to user space. */
    private static Matrix turned(int rotation, PDRectangle box) {
        switch (rotation % 360) {
        case 90:
            return new Matrix(0, 1, -1, 0, box.getWidth(), 0);
        case 180:
            return new Matrix(-1, 0, 0, -1, box.getWidth(), box.getHeight());
        case 270:
            return new Matrix(0, -1, 1, 0, 0, box.getHeight());
        default:
            return new Matrix();
        }
    }

    /** Ends the content stream; a later drawing call opens a new one. */
    public void flush() {
        if (stream != null) {
            try {
                stream.restoreGraphicsState();
                stream.close();
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
            stream = null;
        }
    }

    public PdfCanvas setStrokeColor(Color color) {
        return write(s -> s.setStrokingColor(color.getPdColor()));
    }

    public PdfCanvas moveTo(double x, double y) {
        return write(s -> s.moveTo((float) x, (float) y));
    }

    public PdfCanvas lineTo(double x, double y) {
        return write(s -> s.lineTo((float) x, (float) y));
    }

    public PdfCanvas closePathStroke() {
        return write(PDPageContentStream::closeAndStroke);
    }

    public PdfCanvas saveState() {
        return write(PDPageContentStream::saveGraphicsState);
    }

    public PdfCanvas restoreState() {
        return write(PDPageContentStream::restoreGraphicsState);
    }

    public PdfCanvas setExtGState(PdfExtGState extGState) {
        return write(s -> s.setGraphicsStateParameters(extGState.getPdExtGState()));
    }

    /** Draws the image as an XObject under the matrix a b c d e f; inline images are not made. */
    public PdfCanvas addImageWithTransformationMatrix(ImageData image, float a, float b, float c, float d, float e,
            float f, boolean inlineImage) {
        // iText returns the image XObject here; this stub returns the canvas.
        return write(s -> s.drawImage(image.toXObject(page.getDocument().getPdDocument()), new Matrix(a, b, c, d, e, f)));
    }

    public PdfCanvas beginLayer(PdfLayer layer) {
        return write(s -> s.beginMarkedContent(COSName.OC, layer.getGroup()));
    }

    public PdfCanvas endLayer() {
        return write(PDPageContentStream::endMarkedContent);
    }
}
