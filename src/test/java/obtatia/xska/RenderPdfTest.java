/*
 * Builds small A4 deeds with PDFBox, runs renderPdf's drawing calls on them through the
 * iText-style API, then parses the saved content streams back into operators. From those operators
 * it checks the exact strokes, image matrices, optional content layers and transparency. deed
 * writes TEXT at the X positions, with Y values 780, 760 and so on down the page, plus a page
 * number at 297, 40. ops, strokes and images reduce each page to the numbers the assertions
 * compare.
 */
package obtatia.xska;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import javax.imageio.ImageIO;

import org.apache.pdfbox.Loader;
import org.apache.pdfbox.contentstream.operator.Operator;
import org.apache.pdfbox.cos.COSName;
import org.apache.pdfbox.cos.COSNumber;
import org.apache.pdfbox.pdfparser.PDFStreamParser;
import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.pdmodel.PDPage;
import org.apache.pdfbox.pdmodel.PDPageContentStream;
import org.apache.pdfbox.pdmodel.common.PDRectangle;
import org.apache.pdfbox.pdmodel.font.PDType1Font;
import org.apache.pdfbox.pdmodel.font.Standard14Fonts;
import org.apache.pdfbox.pdmodel.graphics.optionalcontent.PDOptionalContentGroup;
import org.apache.pdfbox.pdmodel.graphics.optionalcontent.PDOptionalContentProperties;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import com.itextpdf.kernel.pdf.PdfDocument;
import com.itextpdf.kernel.pdf.PdfReader;
import com.itextpdf.kernel.pdf.PdfWriter;

class RenderPdfTest {
    // Page 1 marks the lines after "Nomor" and the snapping moves 75 to the bar before, not 92;
    // page 2 is a middle page, its indented first line snapping to the next; page 3 ends at "Notaris".
    static final float[][] X = { { 72, 72, 72, 75, 92, 72, 72, 72, 72 }, { 75, 72, 72 }, { 72, 72, 72, 72 } };
    static final String[][] TEXT = { { "AKTA JUAL BELI", "Nomor 12", "Pada hari ini", "menghadap", "Tuan Budi",
            "selaku penjual", "dan pembeli", "sepakat", "di Jakarta" }, { "Pasal 1", "Harga dibayar", "lunas" },
            { "Demikian akta ini", "dibuat di Jakarta", "Notaris Budi", "tanda tangan" } };

    @TempDir
    Path dir;

    private String file(String name) {
        return dir.resolve(name).toString();
    }

    private String deed(int first) throws IOException {
        try (PDDocument doc = new PDDocument()) {
            for (int p = first; p < TEXT.length; p++) {
                PDPage page = new PDPage(PDRectangle.A4);
                doc.addPage(page);
                try (PDPageContentStream cs = new PDPageContentStream(doc, page)) {
                    cs.setFont(new PDType1Font(Standard14Fonts.FontName.HELVETICA), 11);
                    for (int i = 0; i <= TEXT[p].length; i++) {
                        cs.beginText();
                        cs.newLineAtOffset(i < TEXT[p].length ? X[p][i] : 297, i < TEXT[p].length ? 780 - 20 * i : 40);
                        cs.showText(i < TEXT[p].length ? TEXT[p][i] : String.valueOf(p + 1));
                        cs.endText();
                    }
                }
            }
            doc.save(file("deed.pdf"));
        }
        return file("deed.pdf");
    }

    /**
     * An all-black RGB PNG; only its pixel size matters to the checks.
     */
    private String image(String name, int w, int h) throws IOException {
        ImageIO.write(new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB), "png", new File(file(name)));
        return file(name);
    }

    /** Each operator of the page's content with its operands, as [name, operand...]. */
    private static List<List<Object>> ops(PDPage page) throws IOException {
        List<List<Object>> ops = new ArrayList<>();
        List<Object> current = new ArrayList<>();
        // Operands come before their operator in the stream, so they collect in current until the
        // operator arrives and is put in front. Numbers are stored as Float so that numbers() can
        // cast them.
        for (Object token : new PDFStreamParser(page).parse()) {
            if (token instanceof Operator) {
                current.add(0, ((Operator) token).getName());
                ops.add(current);
                current = new ArrayList<>();
            } else {
                current.add(token instanceof COSNumber ? ((COSNumber) token).floatValue() : token);
            }
        }
        return ops;
    }

    /**
     * Copies every operand after the name; it is only used on operators whose operands are all
     * numbers.
     */
    private static float[] numbers(List<Object> op) {
        float[] n = new float[op.size() - 1];
        for (int i = 0; i < n.length; i++) {
            n[i] = (Float) op.get(i + 1);
        }
        return n;
    }

    /** Every stroked segment as x1 y1 x2 y2 followed by its CMYK stroke colour. */
    private static List<float[]> strokes(PDPage page) throws IOException {
        List<float[]> strokes = new ArrayList<>();
        float[] from = null, to = null, colour = null;
        // Keeps the last SC colour, the m start point and the l end point, and each s operator
        // records one segment from them. This holds only for paths made of one moveto and one
        // lineto, drawn after a colour has been set.
        for (List<Object> op : ops(page)) {
            switch ((String) op.get(0)) {
            case "SC": colour = numbers(op); break;
            case "m": from = numbers(op); break;
            case "l": to = numbers(op); break;
            case "s": strokes.add(new float[] { from[0], from[1], to[0], to[1], colour[0], colour[1], colour[2], colour[3] }); break;
            default:
            }
        }
        return strokes;
    }

    /** Bars at X - 2 from Y + 8 to Y - 3, ticks 5 across and 4 up or down, for lines first to last. */
    private static List<float[]> expectedStrokes(int first, int last, float[] colour, float[] barX) {
        List<float[]> expected = new ArrayList<>();
        for (int i = first; i <= last; i++) {
            // barX is indexed from first, so barX[0] belongs to line first. With first 2, y is 740
            // and the bar runs from 748 down to 737.
            float x = barX[i - first], y = 780 - 20 * i;
            expected.add(new float[] { x, y + 8, x, y - 3, colour[0], colour[1], colour[2], colour[3] });
            // Only the first bar gets the upward tick and only the last bar gets the downward one,
            // so a one-line range would get both.
            if (i == first) {
                expected.add(new float[] { x, y + 8, x + 5, y + 12, colour[0], colour[1], colour[2], colour[3] });
            }
            if (i == last) {
                expected.add(new float[] { x, y - 3, x + 5, y - 7, colour[0], colour[1], colour[2], colour[3] });
            }
        }
        return expected;
    }

    /** Each image drawn: its matrix, then the optional content group around it (or null). */
    private static List<Object[]> images(PDPage page) throws IOException {
        List<Object[]> images = new ArrayList<>();
        float[] matrix = null;
        String layer = null;
        // cm sets the matrix kept for the next Do. A BDC names the optional content group, looked
        // up through the page's properties, until the matching EMC.
        for (List<Object> op : ops(page)) {
            switch ((String) op.get(0)) {
            case "cm": matrix = numbers(op); break;
            case "BDC": layer = ((PDOptionalContentGroup) page.getResources().getProperties((COSName) op.get(2))).getName(); break;
            case "EMC": layer = null; break;
            case "Do": images.add(new Object[] { matrix, layer }); break;
            default:
            }
        }
        return images;
    }

    @Test
    void marksLinesAndPlacesImages() throws Exception {
        String qr = image("qr.png", 21, 21);
        renderPdf render = new renderPdf();
        try (PdfReader reader = new PdfReader(deed(0)); PdfDocument doc = new PdfDocument(reader, new PdfWriter(file("stamped")))) {
            // The page number comes first, then the same five floats on every page. Only the
            // colour differs, red on page 1.
            render.CoordinateFirstTextPerLine(doc, "red", 1, 2, 8, 3, 5, 4);
            render.CoordinateFirstTextPerLine(doc, "black", 2, 2, 8, 3, 5, 4);
            render.CoordinateFirstTextPerLine(doc, "black", 3, 2, 8, 3, 5, 4);
            render.ImgAdd(doc, 3, qr, 60, 50, 20, 780);
            render.GarudaAdd(doc, 3, qr, 30, 30, 5, 3);
        }
        float[] red = { 0, 1, 1, 0 }, black = { 0, 0, 0, 1 };
        try (PDDocument out = Loader.loadPDF(new File(file("stamped")))) {
            assertStrokes(expectedStrokes(2, 8, red, new float[] { 70, 70, 90, 70, 70, 70, 70 }), strokes(out.getPage(0)));
            assertStrokes(expectedStrokes(0, 2, black, new float[] { 70, 70, 70 }), strokes(out.getPage(1)));
            assertStrokes(expectedStrokes(0, 1, black, new float[] { 70, 70 }), strokes(out.getPage(2)));

            List<Object[]> images = images(out.getPage(2));
            assertEquals(2, images.size());
            // The QR matrix holds exactly the width, height, x and y passed to ImgAdd, not the
            // image's 21-pixel size.
            assertArrayEquals(new float[] { 60, 0, 0, 50, 20, 780 }, (float[]) images.get(0)[0]);
            // GarudaAdd's third line from the end of page 3 is "Notaris Budi" at 72, 740.
            assertArrayEquals(new float[] { 30, 0, 0, 30, 77, 750 }, (float[]) images.get(1)[0]);
            // Both images must sit inside the group named main layer, and every group in the
            // catalog must be switched on.
            for (Object[] image : images) {
                assertEquals("main layer", image[1]);
            }
            PDOptionalContentProperties layers = out.getDocumentCatalog().getOCProperties();
            layers.getOptionalContentGroups().forEach(group -> assertTrue(layers.isGroupEnabled(group)));
        }
    }

    @Test
    void marksAFirstPageOfFewerThanTenLines() throws Exception {
        // Page 2's lines alone, with no "N" line: the first page scan stops at the list's end.
        try (PdfReader reader = new PdfReader(deed(1)); PdfDocument doc = new PdfDocument(reader, new PdfWriter(file("stamped")))) {
            // With no such line on the page, all three text lines, 0 to 2, are expected to get a
            // bar, as on a middle page.
            new renderPdf().CoordinateFirstTextPerLine(doc, "black", 1, 2, 8, 3, 5, 4);
        }
        try (PDDocument out = Loader.loadPDF(new File(file("stamped")))) {
            assertStrokes(expectedStrokes(0, 2, new float[] { 0, 0, 0, 1 }, new float[] { 70, 70, 70 }), strokes(out.getPage(0)));
        }
    }

    /**
     * Compares the count first, then each stroke in drawing order within 0.01, so the same strokes
     * drawn in another order fail.
     */
    private static void assertStrokes(List<float[]> expected, List<float[]> actual) {
        assertEquals(expected.size(), actual.size());
        for (int i = 0; i < expected.size(); i++) {
            assertArrayEquals(expected.get(i), actual.get(i), 0.01f, "stroke " + i);
        }
    }

    @Test
    void watermarksEveryPageAndReportsAMissingImage() throws Exception {
        String mark = image("mark.png", 40, 20);
        String stamped = deed(0);
        // The return value is the name argument with .pdf added, while the file loaded below is
        // the source path with .pdf added, here deed.pdf.pdf.
        assertEquals("akta.pdf", new renderPdf().CreateWatermark(mark, stamped, "akta"));
        try (PDDocument out = Loader.loadPDF(new File(stamped + ".pdf"))) {
            assertEquals(3, out.getNumberOfPages());
            for (PDPage page : out.getPages()) {
                // The alpha checked comes from the last gs operator on the page; it stays 0 if
                // there is none, and then the check fails.
                float alpha = 0;
                for (List<Object> op : ops(page)) {
                    if (op.get(0).equals("gs")) {
                        alpha = page.getResources().getExtGState((COSName) op.get(1)).getNonStrokingAlphaConstant();
                    }
                }
                assertEquals(0.5f, alpha);
                PDRectangle box = page.getMediaBox();
                // The 40 by 20 image is centred at its pixel size. On A4, about 595.28 by 841.89
                // points, its origin comes to about 277.64, 410.94.
                assertArrayEquals(new float[] { 40, 0, 0, 20, box.getWidth() / 2 - 20, box.getHeight() / 2 - 10 },
                        (float[]) images(page).get(0)[0], 0.01f);
            }
        }
        // A missing image file is expected to throw IOException, which ImageDataFactory.create
        // throws for any file ImageIO cannot read.
        assertThrows(IOException.class, () -> new renderPdf().CreateWatermark(file("missing.png"), stamped, "none"));
    }

    @Test
    void subSequenceCountsDownAcrossChunks() {
        renderPdf render = new renderPdf();
        // The test expects subSequence(1, 4) to give bcd. Index 2 of that result, the d, must keep
        // the 680 and 90 of the cde chunk it came from.
        renderPdf.TextPlusY y = render.new TextPlusY().add("ab", 700).add("cde", 680);
        renderPdf.TextPlusX x = render.new TextPlusX().add("ab", 72).add("cde", 90);
        renderPdf.TextPlusY ySub = (renderPdf.TextPlusY) y.subSequence(1, 4);
        renderPdf.TextPlusX xSub = (renderPdf.TextPlusX) x.subSequence(1, 4);
        assertEquals("bcd", ySub.toString());
        assertEquals("bcd", xSub.toString());
        assertEquals(680, ySub.yCoordAt(2));
        assertEquals(90, xSub.xCoordAt(2));
    }
}
