/* Stand-in for the iText API over PDFBox: only what renderPdf calls, written from those calls. */
package com.itextpdf.layout.element;

import com.itextpdf.io.image.ImageData;
import com.itextpdf.kernel.pdf.canvas.PdfCanvas;

/** An image of its pixel size in units, at 0,0 until it is scaled and placed. */
public class Image {
    private final ImageData data;
    private float width;
    private float height;
    private float left;
    private float bottom;

    public Image(ImageData data) {
        this.data = data;
        this.width = data.getWidth();
        this.height = data.getHeight();
    }

    public Image scaleAbsolute(float width, float height) {
        this.width = width;
        this.height = height;
        return this;
    }

    public Image setFixedPosition(float left, float bottom) {
        this.left = left;
        this.bottom = bottom;
        return this;
    }

    public void drawOn(PdfCanvas canvas) {
        canvas.addImageWithTransformationMatrix(data, width, 0, 0, height, left, bottom, false);
    }
}
