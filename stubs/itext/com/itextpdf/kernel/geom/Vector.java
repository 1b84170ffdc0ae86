/* Stand-in for the iText API over PDFBox: only what renderPdf calls, written from those calls. */
package com.itextpdf.kernel.geom;

/** A point in PDF user space: get(0) is X, get(1) is Y. */
public class Vector {
    private final float[] values;

    /**
     * Holds only X and Y, so get(2) throws, unlike iText's Vector, which also keeps Z.
     */
    public Vector(float x, float y) {
        values = new float[] { x, y };
    }

    public float get(int index) {
        return values[index];
    }
}
