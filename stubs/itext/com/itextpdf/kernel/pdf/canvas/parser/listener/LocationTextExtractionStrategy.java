/* Stand-in for the iText API over PDFBox: only what renderPdf calls, written from those calls. */
package com.itextpdf.kernel.pdf.canvas.parser.listener;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import com.itextpdf.kernel.geom.Vector;

/**
 * Collects the page's text chunks with their locations. Subclasses reach locationalResult,
 * sortWithMarks, startsWithSpace and endsWithSpace by reflection. Text is taken as horizontal.
 */
public class LocationTextExtractionStrategy {
    /** Makes the location of a chunk from the start and end of its baseline. */
    public interface ITextChunkLocationStrategy {
        TextChunkLocation createLocation(Vector start, Vector end, float charSpaceWidth);
    }

    private final List<TextChunk> locationalResult = new ArrayList<>();
    private final ITextChunkLocationStrategy locationStrategy;

    public LocationTextExtractionStrategy() {
        this(TextChunkLocation::new);
    }

    public LocationTextExtractionStrategy(ITextChunkLocationStrategy strategy) {
        this.locationStrategy = strategy;
    }

    public void eventOccurred(String text, Vector start, Vector end, float charSpaceWidth) {
        locationalResult.add(new TextChunk(text, locationStrategy.createLocation(start, end, charSpaceWidth)));
    }

    /** True when the gap before chunk is wider than half a space. */
    protected boolean isChunkAtWordBoundary(TextChunk chunk, TextChunk previousChunk) {
        TextChunkLocation location = chunk.getLocation();
        // iText also counts an overlap wider than a space, and never a space width under 0.1.
        float gap = location.getStartLocation().get(0) - previousChunk.getLocation().getEndLocation().get(0);
        return gap > location.getCharSpaceWidth() / 2;
    }

    /** Top line first, then left to right. */
    private void sortWithMarks(List<TextChunk> textChunks) {
        textChunks.sort(Comparator.comparingInt((TextChunk chunk) -> chunk.getLocation().lineFromTop())
                .thenComparingDouble(chunk -> chunk.getLocation().getStartLocation().get(0)));
    }

    private boolean startsWithSpace(String text) {
        return !text.isEmpty() && text.charAt(0) == ' ';
    }

    private boolean endsWithSpace(String text) {
        return !text.isEmpty() && text.charAt(text.length() - 1) == ' ';
    }
}
