/* Stand-in for the iText API over PDFBox: only what renderPdf calls, written from those calls. */
package com.itextpdf.kernel.colors;

import org.apache.pdfbox.pdmodel.graphics.color.PDColor;
import org.apache.pdfbox.pdmodel.graphics.color.PDDeviceCMYK;

/** A DeviceCMYK colour; each component runs from 0 to 1, as renderPdf passes them. */
public class DeviceCmyk extends Color {
    public DeviceCmyk(float c, float m, float y, float k) {
        super(new PDColor(new float[] { c, m, y, k }, PDDeviceCMYK.INSTANCE));
    }
}
