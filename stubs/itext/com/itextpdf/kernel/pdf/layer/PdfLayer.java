/* Stand-in for the iText API over PDFBox: only what renderPdf calls, written from those calls. */
package com.itextpdf.kernel.pdf.layer;

import org.apache.pdfbox.pdmodel.PDDocumentCatalog;
import org.apache.pdfbox.pdmodel.graphics.optionalcontent.PDOptionalContentGroup;
import org.apache.pdfbox.pdmodel.graphics.optionalcontent.PDOptionalContentProperties;

import com.itextpdf.kernel.pdf.PdfDocument;

/** An optional content group of the document, named name. */
public class PdfLayer {
    private final PDOptionalContentGroup group;
    private final PDOptionalContentProperties properties;

    public PdfLayer(String name, PdfDocument document) {
        PDDocumentCatalog catalog = document.getPdDocument().getDocumentCatalog();
        if (catalog.getOCProperties() == null) {
            catalog.setOCProperties(new PDOptionalContentProperties());
        }
        properties = catalog.getOCProperties();
        group = new PDOptionalContentGroup(name);
        properties.addGroup(group);
    }

    public void setOn(boolean on) {
        properties.setGroupEnabled(group, on);
    }

    public PDOptionalContentGroup getGroup() {
        return group;
    }
}
