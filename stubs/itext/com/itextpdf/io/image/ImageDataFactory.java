/* Stand-in for the iText API over PDFBox: only what renderPdf calls, written from those calls. */
package com.itextpdf.io.image;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;

import javax.imageio.ImageIO;

public final class ImageDataFactory {
    private ImageDataFactory() {
    }

    /** Reads a PNG or JPEG file; a missing or unreadable file throws IOException. */
    public static ImageData create(String filename) throws IOException {
        File file = new File(filename);
        BufferedImage image = ImageIO.read(file);
        if (image == null) {
            throw new IOException("Not a PNG or JPEG image: " + filename);
        }
        return new ImageData(file, image.getWidth(), image.getHeight());
    }
}
