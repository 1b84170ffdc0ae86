/* Stand-in for the iText API over PDFBox: only what renderPdf calls, written from those calls. */
package com.itextpdf.io.image;

import java.io.File;
import java.io.IOException;

import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.pdmodel.graphics.image.PDImageXObject;

/** A PNG or JPEG file with its size in pixels. */
public class ImageData {
    private final File file;
    private final float width;
    private final float height;

    ImageData(File file, float width, float height) {
        this.file = file;
        this.width = width;
        this.height = height;
    }

    public float getWidth() {
        return width;
    }

    public float getHeight() {
        return height;
    }

    /** The image as an XObject of the given document. */
    public PDImageXObject toXObject(PDDocument document) throws IOException {
        return PDImageXObject.createFromFileByContent(file, document);
    }
}
