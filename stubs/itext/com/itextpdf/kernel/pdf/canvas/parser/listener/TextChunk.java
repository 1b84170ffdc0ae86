/* Stand-in for the iText API over PDFBox: only what renderPdf calls, written from those calls. */
package com.itextpdf.kernel.pdf.canvas.parser.listener;

public class TextChunk {
    private final String text;
    private final TextChunkLocation location;

    public TextChunk(String text, TextChunkLocation location) {
        this.text = text;
        this.location = location;
    }

    public String getText() {
        return text;
    }

    public TextChunkLocation getLocation() {
        return location;
    }

    /** Chunks are on one line when their baselines round to the same whole unit. */
    private boolean sameLine(TextChunk other) {
        return location.lineFromTop() == other.location.lineFromTop();
    }
}
