import java.io.File;

import com.itextpdf.kernel.pdf.PdfDocument;
import com.itextpdf.kernel.pdf.PdfReader;
import com.itextpdf.kernel.pdf.PdfWriter;

import obtatia.xska.renderPdf;
import obtatia.xska.sett;

/**
 * Does a caller's part for the PDF jobs: writes default settings beside the deed and reads them,
 * marks the lines of every page, puts the QR image and the emblem on the last page, writes the
 * result as <deed>-stamped and watermarks it with the emblem into <deed>-stamped.pdf.
 * Usage: StampDeed <deed.pdf> <qr image> <emblem image>
 */
public class StampDeed {
    public static void main(String[] args) throws Exception {
        String deed = args[0];
        // The settings folder must end in a separator, so one is appended to the deed's absolute
        // parent.
        String folder = new File(deed).getAbsoluteFile().getParent() + File.separator;
        sett.create_default(folder);
        String[] s = sett.read(folder);
        // Only a lowercase .pdf at the end is cut: deed.pdf gives deed-stamped, deed.PDF gives
        // deed.PDF-stamped.
        String stamped = deed.replaceFirst("\\.pdf$", "") + "-stamped";
        renderPdf render = new renderPdf();
        try (PdfReader reader = new PdfReader(deed); PdfDocument doc = new PdfDocument(reader, new PdfWriter(stamped))) {
            int last = doc.getNumberOfPages();
            for (int ipg = 1; ipg <= last; ipg++) {
                // Fields 0 to 4 are parsed as floats and 5 is the colour; the defaults are 2.0,
                // 18.0, 9.0, 100.0, 10.0 and black.
                render.CoordinateFirstTextPerLine(doc, s[5], ipg, Float.parseFloat(s[0]), Float.parseFloat(s[1]),
                        Float.parseFloat(s[2]), Float.parseFloat(s[3]), Float.parseFloat(s[4]));
            }
            // Fields 6 to 9 default to 60, 60, 20 and 780, which RenderPdfTest shows as the
            // image's width, height, X and Y.
            render.ImgAdd(doc, last, args[1], Integer.parseInt(s[6]), Integer.parseInt(s[7]), Integer.parseInt(s[8]),
                    Integer.parseInt(s[9]));
            // The emblem is 40 by 40, on the second line from the end of the last page, with no X
            // shift.
            render.GarudaAdd(doc, last, args[2], 40, 40, 0, 2);
        }
        // This runs after the try because the stamped file exists only once the document has
        // closed; the watermarked copy is stamped plus .pdf.
        System.out.println("\nwritten: " + new File(folder, render.CreateWatermark(args[2], stamped, new File(stamped).getName())));
    }
}
