/* Stand-in for the iText API over PDFBox: only what renderPdf calls, written from those calls. */
package com.itextpdf.kernel.pdf.canvas.parser.listener;

import com.itextpdf.kernel.geom.Vector;

/** Where a chunk's baseline starts and ends in user space, and the width of a space in its font. */
public class TextChunkLocation {
    private final Vector startLocation;
    private final Vector endLocation;
    private final float charSpaceWidth;

    public TextChunkLocation(Vector startLocation, Vector endLocation, float charSpaceWidth) {
        this.startLocation = startLocation;
        this.endLocation = endLocation;
        this.charSpaceWidth = charSpaceWidth;
    }

    public Vector getStartLocation() {
        return startLocation;
    }

    public Vector getEndLocation() {
        return endLocation;
    }

    public float getCharSpaceWidth() {
        return charSpaceWidth;
    }

    /** The baseline's distance from the top in whole units, which orders and groups lines. */
    int lineFromTop() {
        // iText truncates this line distance instead of rounding.
        return Math.round(-startLocation.get(1));
    }
}
