/*
 * Adds marks to existing PDF pages with iText: vertical bracket strokes beside runs of text lines,
 * an image placed relative to one text line, and a half-transparent centred image on every page.
 * Text positions come from two LocationTextExtractionStrategy subclasses that read the base
 * class's non-public chunk list and helpers by reflection and rebuild the page text while
 * recording each chunk's start Y or start X. Both run the same sort and spacing logic over the
 * same page, so index i in the Y text and in the X text is the same character. That lets a page be
 * reduced to "y-x#c" entries, one per new line start. Index helpers pick a start and an end in
 * that list for CoordinateFirstTextPerLine to draw between, while GarudaAdd picks one entry
 * counted from the end and passes its position to ImgAdd.
 */
package obtatia.xska;

import com.itextpdf.io.image.ImageData;
import com.itextpdf.io.image.ImageDataFactory;
import com.itextpdf.kernel.colors.Color;
import com.itextpdf.kernel.colors.DeviceCmyk;
import com.itextpdf.kernel.geom.Rectangle;
import com.itextpdf.kernel.pdf.PdfDocument;
import com.itextpdf.kernel.pdf.PdfPage;
import com.itextpdf.kernel.pdf.PdfReader;
import com.itextpdf.kernel.pdf.PdfWriter;
import com.itextpdf.kernel.pdf.canvas.PdfCanvas;
import com.itextpdf.kernel.pdf.canvas.parser.PdfCanvasProcessor;
import com.itextpdf.kernel.pdf.canvas.parser.listener.LocationTextExtractionStrategy;
import com.itextpdf.kernel.pdf.canvas.parser.listener.TextChunk;
import com.itextpdf.kernel.pdf.extgstate.PdfExtGState;
import com.itextpdf.kernel.pdf.layer.PdfLayer;
import com.itextpdf.layout.Canvas;
import com.itextpdf.layout.Document;
import com.itextpdf.layout.element.Image;

import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

public class renderPdf {
    
    public static void main(String args[]) {
        System.out.println("ObtaTia");
        
    }
    
    // Extracted text where every chunk keeps the Y coordinate of its start location
    public class TextPlusY implements CharSequence {
        /**
         * These are parallel lists: texts.get(i) is drawn at yCoords.get(i). add is the only
         * writer and skips null text, so both lists always stay the same size.
         */
        final List<String> texts = new ArrayList<String>();
        final List<Float> yCoords = new ArrayList<Float>();

        @Override
        public int length() {
            // The total is recomputed from every chunk on each call; nothing is cached.
            int length = 0;
            for (String text : texts) {
                length += text.length();
            }
            return length;
        }

        @Override
        public char charAt(int index) {
            // This walks the chunks, subtracting each length until the index falls inside one. For
            // example, with ["ab","cde"] and index 3, 3 is not below 2, so index becomes 1 and 'd'
            // is returned.
            for (String text : texts) {
                if (index < text.length()) {
                    return text.charAt(index);
                } else {
                    index -= text.length();
                }
            }
            throw new IndexOutOfBoundsException();
        }

        @Override
        public CharSequence subSequence(int start, int end) {
            // The result is a new TextPlusY whose pieces keep the coordinate of the chunk each one
            // was cut from. For example, with ["ab","cde"], start 1 and end 4: length is 3, the
            // first piece is "b", length drops to 2, then "cd" is cut and the loop stops, giving
            // "bcd".
            final TextPlusY result = new TextPlusY();
            int length = end - start;
            for (int i = 0; i < this.yCoords.size(); i++) {
                final String text = this.texts.get(i);
                // Chunks lying wholly before start are skipped. Empty chunks are always skipped
                // here, because start >= 0.
                if (start >= text.length()) {
                    start -= text.length();
                    continue;
                }
                final float yCoord = this.yCoords.get(i);
                final String resultText;
                if (start > 0) {
                    resultText = text.substring(start);
                    start = 0;
                } else {
                    resultText = text;
                }
                // The last piece needed is trimmed to the remaining length, and the loop stops.
                if (length <= resultText.length()) {
                    result.add(resultText.substring(0, length), yCoord);
                    break;
                } else {
                    result.add(resultText, yCoord);
                    length -= resultText.length();
                }
            }
            return result;
        }

        @Override
        public String toString() {
            final StringBuilder sb = new StringBuilder();
            for (String text : texts) {
                sb.append(text);
            }
            return sb.toString();
        }

        /**
         * It returns this, so calls can be chained, as getResultantTextPlusY does.
         */
        public TextPlusY add(String text, float yCoord) {
            if (text != null) {
                this.texts.add(text);
                this.yCoords.add(yCoord);
            }
            return this;
        }

        /**
         * The coordinate of a character is that of the chunk holding it, not its own position.
         * Empty chunks never match, because index < 0 is false.
         */
        public float yCoordAt(int index) {
            for (int i = 0; i < this.yCoords.size(); i++) {
                final String text = this.texts.get(i);
                if (index < text.length()) {
                    return this.yCoords.get(i);
                } else {
                    index -= text.length();
                }
            }
            throw new IndexOutOfBoundsException();
        }
    }  
    
    // Extracted text where every chunk keeps the X coordinate of its start location
    public class TextPlusX implements CharSequence {
        /**
         * These are parallel lists, kept the same size by add in the same way as TextPlusY, but
         * holding start X values.
         */
        final List<String> texts = new ArrayList<String>();
        final List<Float> xCoords = new ArrayList<Float>();

        @Override
        public int length() {
            int length = 0;
            for (String text : texts) {
                length += text.length();
            }
            return length;
        }

        @Override
        public char charAt(int index) {
            // This uses the same chunk walk as TextPlusY.charAt.
            for (String text : texts) {
                if (index < text.length()) {
                    return text.charAt(index);
                } else {
                    index -= text.length();
                }
            }
            throw new IndexOutOfBoundsException();
        }

        @Override
        public CharSequence subSequence(int start, int end) {
            // This uses the same cutting as TextPlusY.subSequence, with X coordinates carried
            // along.
            final TextPlusX result = new TextPlusX();
            int length = end - start;
            for (int i = 0; i < this.xCoords.size(); i++) {
                final String text = this.texts.get(i);
                if (start >= text.length()) {
                    start -= text.length();
                    continue;
                }
                final float xCoord = this.xCoords.get(i);
                final String resultText;
                if (start > 0) {
                    resultText = text.substring(start);
                    start = 0;
                } else {
                    resultText = text;
                }
                if (length <= resultText.length()) {
                    result.add(resultText.substring(0, length), xCoord);
                    break;
                } else {
                    result.add(resultText, xCoord);
                    length -= resultText.length();
                }
            }
            return result;
        }

        @Override
        public String toString() {
            final StringBuilder sb = new StringBuilder();
            for (String text : texts) {
                sb.append(text);
            }
            return sb.toString();
        }

        public TextPlusX add(String text, float xCoord) {
            if (text != null) {
                this.texts.add(text);
                this.xCoords.add(xCoord);
            }
            return this;
        }
        
        /**
         * It returns the start X of the chunk containing the index. Empty chunks are skipped.
         */
        public float xCoordAt(int index) {
            for (int i = 0; i < this.xCoords.size(); i++) {
                final String text = this.texts.get(i);
                if (index < text.length()) {
                    return this.xCoords.get(i);
                } else {
                    index -= text.length();
                }
            }
            throw new IndexOutOfBoundsException();
        }
    }    

    /**
     * The strategy collects chunks through the base class during page processing, then rebuilds
     * the text itself so that every added piece carries the chunk's start Y. Being an inner class,
     * it needs an enclosing renderPdf instance.
     */
    public class TextPlusYExtractionStrategy extends LocationTextExtractionStrategy {
        /**
         * These are reflective handles to base-class members, filled by the constructors. Any of
         * them stays null if its lookup failed.
         */
        Field locationalResultField;
        Method sortWithMarksMethod;
        Method startsWithSpaceMethod;
        Method endsWithSpaceMethod;
        Method textChunkSameLineMethod;

        public TextPlusYExtractionStrategy() {
            // Reflection failures are ignored here
            try {
                // getDeclaredField and getDeclaredMethod look only at the named class itself, not
                // its supertypes. setAccessible lets this subclass use members its access level
                // would otherwise hide.
                this.locationalResultField = LocationTextExtractionStrategy.class.getDeclaredField("locationalResult");
                this.locationalResultField.setAccessible(true);
                this.sortWithMarksMethod = LocationTextExtractionStrategy.class.getDeclaredMethod("sortWithMarks", List.class);
                this.sortWithMarksMethod.setAccessible(true);
                this.startsWithSpaceMethod = LocationTextExtractionStrategy.class.getDeclaredMethod("startsWithSpace", String.class);
                this.startsWithSpaceMethod.setAccessible(true);
                this.endsWithSpaceMethod = LocationTextExtractionStrategy.class.getDeclaredMethod("endsWithSpace", String.class);
                this.endsWithSpaceMethod.setAccessible(true);
                this.textChunkSameLineMethod = TextChunk.class.getDeclaredMethod("sameLine", TextChunk.class);
                this.textChunkSameLineMethod.setAccessible(true);
            } catch (NoSuchFieldException e) {
                // Do Nothing
            } catch (NoSuchMethodException e) {
                // Do Nothing
            } catch (SecurityException e) {
                // Do Nothing
            }
        }

        public TextPlusYExtractionStrategy(final ITextChunkLocationStrategy strat) {
            // This passes the chunk location strategy to the base class, then repeats the same
            // reflective lookups as the no-argument constructor.
            super(strat);
            try {
                this.locationalResultField = LocationTextExtractionStrategy.class.getDeclaredField("locationalResult");
                this.locationalResultField.setAccessible(true);
                this.sortWithMarksMethod = LocationTextExtractionStrategy.class.getDeclaredMethod("sortWithMarks", List.class);
                this.sortWithMarksMethod.setAccessible(true);
                this.startsWithSpaceMethod = LocationTextExtractionStrategy.class.getDeclaredMethod("startsWithSpace", String.class);
                this.startsWithSpaceMethod.setAccessible(true);
                this.endsWithSpaceMethod = LocationTextExtractionStrategy.class.getDeclaredMethod("endsWithSpace", String.class);
                this.endsWithSpaceMethod.setAccessible(true);
                this.textChunkSameLineMethod = TextChunk.class.getDeclaredMethod("sameLine", TextChunk.class);
                this.textChunkSameLineMethod.setAccessible(true);
            } catch (NoSuchFieldException e) {
                // Do Nothing
            } catch (NoSuchMethodException e) {
                // Do Nothing
            } catch (SecurityException e) {
                // Do Nothing
            }
        }

        public String getResultantText() {
            // It is overridden so that plain-text callers get exactly the text that
            // getResultantTextPlusY builds.
            return getResultantTextPlusY().toString();
        }

        public TextPlusY getResultantTextPlusY() {
            try {
                @SuppressWarnings("unchecked")
                final List<TextChunk> textChunks = new ArrayList<TextChunk>(
                        (List<TextChunk>) this.locationalResultField.get(this)
                );
                // The chunks are ordered with the base class's own sortWithMarks, so the sequence
                // follows the base class's ordering.
                this.sortWithMarksMethod.invoke(this, textChunks);

                final TextPlusY textPlusY = new TextPlusY();
                TextChunk lastChunk = null;
                for (TextChunk chunk : textChunks) {
                    // Index 1 of the start location vector is its Y component; index 0 would be X.
                    final float chunkY = chunk.getLocation().getStartLocation().get(1);
                    if (lastChunk == null) {
                        textPlusY.add(chunk.getText(), chunkY);
                    } else {
                        // Whether the two chunks share a line decides between an optional space
                        // and a line break. The reflective call returns a Boolean, which the cast
                        // unboxes.
                        if ((boolean) this.textChunkSameLineMethod.invoke(chunk, lastChunk)) {
                            // we only insert a blank space if the trailing character of the previous string wasn't a space, and the leading character of the current string isn't a space
                            if (isChunkAtWordBoundary(chunk, lastChunk) && !(boolean) this.startsWithSpaceMethod.invoke(this, chunk.getText()) && !(boolean) this.endsWithSpaceMethod.invoke(this, lastChunk.getText())) {
                                // The inserted space takes the current chunk's Y.
                                textPlusY.add(" ", chunkY);
                            }
                            textPlusY.add(chunk.getText(), chunkY);
                        } else {
                            // The line break is tagged with the previous chunk's Y, so it counts
                            // as part of the line it ends rather than the line it starts.
                            textPlusY.add("\n", lastChunk.getLocation().getStartLocation().get(1));
                            textPlusY.add(chunk.getText(), chunkY);
                        }
                    }
                    lastChunk = chunk;
                }
                
                return textPlusY;
            } catch (IllegalAccessException e) {
                // The checked reflection errors are rethrown unchecked. InvocationTargetException
                // wraps whatever the invoked base-class method itself threw.
                throw new RuntimeException("Reflection failed", e);
            } catch (IllegalArgumentException e) {
                throw new RuntimeException("Reflection failed", e);
            } catch (InvocationTargetException e) {
                throw new RuntimeException("Reflection failed", e);
            }
        }
    }    
    
    /**
     * This mirrors TextPlusYExtractionStrategy step for step, but records the start X (vector
     * index 0), so its text matches the Y variant character for character.
     */
    public class TextPlusXExtractionStrategy extends LocationTextExtractionStrategy {
        Field locationalResultField;
        Method sortWithMarksMethod;
        Method startsWithSpaceMethod;
        Method endsWithSpaceMethod;
        Method textChunkSameLineMethod;

        public TextPlusXExtractionStrategy() {
            // Reflection failures are ignored here
            try {
                this.locationalResultField = LocationTextExtractionStrategy.class.getDeclaredField("locationalResult");
                this.locationalResultField.setAccessible(true);
                this.sortWithMarksMethod = LocationTextExtractionStrategy.class.getDeclaredMethod("sortWithMarks", List.class);
                this.sortWithMarksMethod.setAccessible(true);
                this.startsWithSpaceMethod = LocationTextExtractionStrategy.class.getDeclaredMethod("startsWithSpace", String.class);
                this.startsWithSpaceMethod.setAccessible(true);
                this.endsWithSpaceMethod = LocationTextExtractionStrategy.class.getDeclaredMethod("endsWithSpace", String.class);
                this.endsWithSpaceMethod.setAccessible(true);
                this.textChunkSameLineMethod = TextChunk.class.getDeclaredMethod("sameLine", TextChunk.class);
                this.textChunkSameLineMethod.setAccessible(true);
            } catch (NoSuchFieldException e) {
                // Do Nothing
            } catch (NoSuchMethodException e) {
                // Do Nothing
            } catch (SecurityException e) {
                // Do Nothing
            }
        }

        public TextPlusXExtractionStrategy(final ITextChunkLocationStrategy strat) {
            // This passes the chunk location strategy to the base class, then performs the same
            // reflective lookups.
            super(strat);
            try {
                this.locationalResultField = LocationTextExtractionStrategy.class.getDeclaredField("locationalResult");
                this.locationalResultField.setAccessible(true);
                this.sortWithMarksMethod = LocationTextExtractionStrategy.class.getDeclaredMethod("sortWithMarks", List.class);
                this.sortWithMarksMethod.setAccessible(true);
                this.startsWithSpaceMethod = LocationTextExtractionStrategy.class.getDeclaredMethod("startsWithSpace", String.class);
                this.startsWithSpaceMethod.setAccessible(true);
                this.endsWithSpaceMethod = LocationTextExtractionStrategy.class.getDeclaredMethod("endsWithSpace", String.class);
                this.endsWithSpaceMethod.setAccessible(true);
                this.textChunkSameLineMethod = TextChunk.class.getDeclaredMethod("sameLine", TextChunk.class);
                this.textChunkSameLineMethod.setAccessible(true);
            } catch (NoSuchFieldException e) {
                // Do Nothing
            } catch (NoSuchMethodException e) {
                // Do Nothing
            } catch (SecurityException e) {
                // Do Nothing
            }
        }

        public String getResultantText() {
            return getResultantTextPlusX().toString();
        }

        public TextPlusX getResultantTextPlusX() {
            try {
                @SuppressWarnings("unchecked")
                final List<TextChunk> textChunks = new ArrayList<TextChunk>(
                        (List<TextChunk>) this.locationalResultField.get(this)
                );
                // The copy is sorted as in the Y variant; the identical order keeps indexes
                // aligned with TextPlusY.
                this.sortWithMarksMethod.invoke(this, textChunks);

                final TextPlusX textPlusX = new TextPlusX();
                TextChunk lastChunk = null;
                for (TextChunk chunk : textChunks) {
                    final float chunkX = chunk.getLocation().getStartLocation().get(0);
                    if (lastChunk == null) {
                        textPlusX.add(chunk.getText(), chunkX);
                    } else {
                        if ((boolean) this.textChunkSameLineMethod.invoke(chunk, lastChunk)) {
                            // we only insert a blank space if the trailing character of the previous string wasn't a space, and the leading character of the current string isn't a space
                            if (isChunkAtWordBoundary(chunk, lastChunk) && !(boolean) this.startsWithSpaceMethod.invoke(this, chunk.getText()) && !(boolean) this.endsWithSpaceMethod.invoke(this, lastChunk.getText())) {
                                textPlusX.add(" ", chunkX);
                            }
                            textPlusX.add(chunk.getText(), chunkX);
                        } else {
                            // The line break carries the previous chunk's start X, mirroring how
                            // the Y variant tags it.
                            textPlusX.add("\n", lastChunk.getLocation().getStartLocation().get(0));
                            textPlusX.add(chunk.getText(), chunkX);
                        }
                    }
                    lastChunk = chunk;
                }
              
                return textPlusX;
            } catch (IllegalAccessException e) {
                throw new RuntimeException("Reflection failed", e);
            } catch (IllegalArgumentException e) {
                throw new RuntimeException("Reflection failed", e);
            } catch (InvocationTargetException e) {
                throw new RuntimeException("Reflection failed", e);
            }
        }
    }   

    // Collects "y-x#c" entries for the first non-whitespace character of every new Y position
    private ArrayList<String> GetXYChar(TextPlusY textPlusY, TextPlusX textPlusX) {
        // This requires textPlusX to come from the same page as textPlusY, so that index i names
        // the same character in both.
        ArrayList<String> brs = new ArrayList<>();
        
        int length = textPlusY.length();
            // lastY starts at Float.MIN_NORMAL, a tiny positive value, so the first non-whitespace
            // character is recorded unless its Y equals that value.
            float lastY = Float.MIN_NORMAL;
            for (int i = 0; i < length; i++) {
                final float y = textPlusY.yCoordAt(i);
                final float x = textPlusX.xCoordAt(i);
                // lastY only changes when an entry is added. So a line whose first characters are
                // spaces is recorded at its first visible character, and line breaks, which carry
                // the previous line's Y anyway, are never recorded.
                if (y != lastY && Character.isWhitespace(textPlusY.charAt(i)) == false) {
                    lastY = y;
                    // For example, Y 700.0, chunk X 72.0 and character 'A' give "700.0-72.0#A".
                    // The X is the start of the chunk holding the character.
                    brs.add(String.valueOf(y)+ "-" + String.valueOf(x) + "#"+textPlusY.charAt(i));
                }
               
            }        
        
        return brs;
    }
    /**
     * It returns true when Double.parseDouble accepts the text, and false for null. For the
     * one-character parts passed in this file, only a digit passes.
     */
    public boolean isNumeric(String strNum) {
    if (strNum == null) {
        return false;
    }
    try {
        Double.parseDouble(strNum);
    } catch (NumberFormatException nfe) {
        return false;
    }
    return true;
}

    
    /**
     * It returns the index of the first entry with a non-empty part after '#', or 0 if there is
     * none. Entries from GetXYChar always end in one character, so for them any list gives 0.
     */
    private int PosisiGarisAwal(ArrayList<String> brs){
        int ix=0;
        int bsize = brs.size();
        for (int i=0;i<bsize;i++){
            String data = brs.get(i);
            // Only the text after the first '#' is kept, which is the recorded character.
            data = data.substring(data.indexOf("#")+1,data.length());
            if (!data.isEmpty()){
                ix=i;     
                break;
            }
        }
        return ix;
    }
    
    /**
     * It scans from the last index down to 1 and returns the last entry whose character is
     * numeric, or 0 if none is found; index 0 is never tested. Callers use this as an exclusive
     * end, so the numeric entry itself is not marked. For example, with digits at 22 and 24 in a
     * 25-entry list, it returns 24.
     */
    private int PosisiGarisAkhir(ArrayList<String> brs){
        int ix=0;
        int bsize = brs.size();
        for (int i=bsize-1;i>0;i--){
            String data = brs.get(i);
            data = data.substring(data.indexOf("#")+1,data.length());
            if (!data.isEmpty()){
                if (isNumeric(data))
                {
                ix=i;     
                break;
                }
            }
        }        
        return ix;
    }    

    /**
     * This looks for an entry whose character is "N" among indexes 1 to 9, then returns the first
     * non-empty entry after it, below index 10. A shorter list is scanned to its end, and if no
     * "N" is found the scan starts at index 0.
     */
    private int PosisiGarisAwalHalamanAwal(ArrayList<String> brs){
        int ix=0;
        int in=0;
        for (int i=1;i<10 && i<brs.size();i++){
            String data = brs.get(i);
            data = data.substring(data.indexOf("#")+1,data.length());
            if (!data.isEmpty()){
                if (data.equals("N"))
                {
                 // The second scan starts one past the "N" entry. If "N" sits at index 9, in
                 // becomes 10, the second loop does not run, and 0 is returned.
                 in=i+1;   
                 break;
                }
            }
        }    
        
        for (int ii=in;ii<10 && ii<brs.size();ii++){
            String data1 = brs.get(ii);
            data1 = data1.substring(data1.indexOf("#")+1,data1.length());
            if (!data1.isEmpty()){
                ix=ii;     
                break;
            }
        }        
        return ix;
    }    
       

    /**
     * The end of the range is placed relative to the last numeric entry, posnot. If an "N" entry
     * lies at most 3 entries before posnot, the end is that "N" entry; otherwise it is posnot
     * itself. For example, with posnot 20: an "N" at 18 gives 18, while an "N" at 10 gives 20.
     */
    private int PosisiGarisAkhirHalamanAkhir(ArrayList<String> brs){
        int ix=0;
        
        int posnot = PosisiGarisAkhir(brs);
        int bsize = brs.size();

        int in=0;
        // This scans backwards from just before posnot, down to index 1, for the nearest "N". in
        // stays 0 when there is none.
        for (int i=posnot-1;i>0;i--){
            String data = brs.get(i);
            data = data.substring(data.indexOf("#")+1,data.length());
            if (!data.isEmpty()){
                if (data.equals("N"))
                {
                 in=i;   
                 break;
                }
            }
        }   
        
        // pos1 is how many entries separate the "N" from the numeric entry. With no "N" it equals
        // posnot, so a posnot of 3 or less falls into the first branch and returns 0.
        int pos1 = posnot -in;
        if (pos1 <=3)
        {
          // This returns the nearest non-empty entry at or below in. For GetXYChar entries that is
          // in itself when in > 0; the loop does not run when in is 0.
          for (int ii=in;ii>0;ii--){
            String data1 = brs.get(ii);
            data1 = data1.substring(data1.indexOf("#")+1,data1.length());
            if (!data1.isEmpty()){
                ix=ii;     
                break;
            }
          }
        }
        else{
                for (int iii=posnot-1;iii>0;iii--){
            String data0 = brs.get(iii);
            data0 = data0.substring(data0.indexOf("#")+1,data0.length());
            if (!data0.isEmpty()){
                // iii + 1 is posnot when entry posnot-1 is non-empty, which GetXYChar entries
                // always are, so the range ends just before the numeric entry.
                ix=iii+1;     
                break;
            } 
            }            
        }
        
        
        return ix;
    }    
        
                
    
    /**
     * It draws a bracket in the left margin of the lines between a start and an end entry. Each
     * line gets a vertical stroke, and the first and last lines also get slanted ticks offset by
     * CMXSelisih and CMYSelisih. ipg is a 1-based page number, as getPage expects.
     */
    public void CoordinateFirstTextPerLine(PdfDocument document,
            String warnagrs, int ipg,
            float CKiri, float CAtas, float CBawah,
            float CMXSelisih, float CMYSelisih
    )
    {
        PdfPage page = document.getPage(ipg);

                TextPlusYExtractionStrategy extractionStrategy = new TextPlusYExtractionStrategy();
                TextPlusXExtractionStrategy extractionStrategyX = new TextPlusXExtractionStrategy();
                PdfCanvasProcessor parser = new PdfCanvasProcessor(extractionStrategy);
                PdfCanvasProcessor parserX = new PdfCanvasProcessor(extractionStrategyX);
                // Each strategy needs its own pass over the page content, so the page is parsed
                // twice. Both use the same ordering, so their texts align.
                parser.processPageContent(page);
                parserX.processPageContent(page);

                TextPlusY textPlusY = extractionStrategy.getResultantTextPlusY();
                TextPlusX textPlusX = extractionStrategyX.getResultantTextPlusX();

                ArrayList<String> brs = GetXYChar(textPlusY,textPlusX);
                
                int mulai = 0;
                int akhir = 0;
                int jumlahHalaman = document.getNumberOfPages();
                // The first page uses the "N"-aware start, and the last page uses the "N"-aware
                // end. A one-page document takes the first-page branch only.
                if (ipg==1){mulai = PosisiGarisAwalHalamanAwal(brs); akhir = PosisiGarisAkhir(brs);}
                else{
                    if (ipg==jumlahHalaman){ mulai = PosisiGarisAwal(brs);akhir = PosisiGarisAkhirHalamanAkhir(brs);}
                else {mulai = PosisiGarisAwal(brs);akhir = PosisiGarisAkhir(brs);}
                }
                float awal = 0;
                // The end is exclusive. Because every helper returns an index below the list size,
                // entry ibrs + 1 always exists inside this loop.
                for (int ibrs = mulai;ibrs<akhir;ibrs++){
                                  String XYC = brs.get(ibrs);
                                  // The entry is split at the first "-" and at "#" into its Y and
                                  // X text.
                                  String YC=XYC.substring(0,XYC.indexOf("-"));
                                  String XC= XYC.substring(XYC.indexOf("-")+1,XYC.indexOf("#"));
                                  // CX moves the stroke CKiri units left of the line start. The
                                  // stroke spans from CAtas above the line's Y to CBawah below it.
                                  float CX = Float.parseFloat(XC)-CKiri;  
                                  float CAt = Float.parseFloat(YC)+CAtas;
                                  float CBw = Float.parseFloat(YC)-CBawah;

                                  if (ibrs==mulai)
                                  {
                                      String XYC0 = brs.get(ibrs+1);
                                      String XC0= XYC0.substring(XYC0.indexOf("-")+1,XYC0.indexOf("#"));
                                      float CX0 = Float.parseFloat(XC0)-CKiri;  
                                      float selisih0=CX-CX0;
                                      // A first line up to 5 units right of the second line is
                                      // aligned with it. For example, X values 77 and 72 with
                                      // CKiri 10 give CX 67 and CX0 62; the difference is 5, so CX
                                      // becomes 62.
                                      if ((selisih0>=0)&&(selisih0<=5)) { CX=CX0; }                                      
                                      awal=CX;
                                  }
                                  float selisih = awal-CX;  
                              
                                // A line starting 0 to 5 units right of the previous stroke reuses
                                // that stroke's X, so small indents keep one straight bracket. For
                                // example, awal 62 and CX 65 give -3, so CX becomes 62. Lines
                                // further right, or any line to the left, keep their own X.
                                if ((selisih<=0)&&(selisih>=-5)) { CX=awal;}                                                        
 
                    // A fresh PdfCanvas on the page is created for each line, and its strokes are
                    // added over the page's existing content.
                    PdfCanvas canvas = new PdfCanvas(document.getPage(ipg));                            
                    DeviceCmyk cmyk;
                    // Only the exact string "red" selects CMYK (0,1,1,0); any other value, null
                    // excepted, uses (0,0,0,1).
                    if (warnagrs.equals("red"))
                    {
                        cmyk = new DeviceCmyk(0, 1, 1, 0);
                    }
                    else
                    {
                        cmyk = new DeviceCmyk(0, 0, 0, 1); 
                    }
                        Garis(canvas, cmyk, CX, CAt, CX, CBw);
                        
                        if (ibrs==mulai)
                        {
                            // The top tick runs from the first line's top end by (+CMXSelisih,
                            // +CMYSelisih).
                            Garis(canvas, cmyk, CX, CAt, CX + CMXSelisih, CAt+ CMYSelisih);
                        }
                        if (ibrs == (akhir-1))
                        {
                            // The bottom tick runs from the last line's bottom end by
                            // (+CMXSelisih, -CMYSelisih), mirroring the top tick.
                            Garis(canvas, cmyk, CX, CBw, CX + CMXSelisih, CBw - CMYSelisih);
                        }
                        // awal carries the X that was actually drawn, so each snap compares
                        // against the previous stroke rather than the first one.
                        awal = CX;
                  }
             
    }
    
   
       private void Garis(PdfCanvas canvas,Color color,float x1, float y1, float x2, float y2)
    {
        // The two-point path is closed before stroking, which only retraces the same segment, so a
        // single straight line appears in the given colour.
        canvas.
            setStrokeColor(color).
            
            moveTo(x1, y1).
            lineTo(x2, y2).
            closePathStroke();
    }
      
    
    /**
     * The image is scaled to w by h and placed with its lower-left corner at (x, y). It sits
     * inside a layout Canvas covering the default page size minus the document margins. A new
     * optional-content layer, turned on, is created on each call and wraps the image.
     * ImageDataFactory.create throws if img cannot be read.
     */
    public void ImgAdd(PdfDocument document, int ipg, String img,int w, int h, int x, int y)throws Exception {
        PdfCanvas canvas = new PdfCanvas(document.getPage(ipg));

                              Document layoutDocument = new Document(document);
                    ImageData data = ImageDataFactory.create(img);
                    
                    Image image = new Image(data);
                    image.scaleAbsolute(w,h);
                    image.setFixedPosition(x, y);
                    // Now we're going to create a layer
                    PdfLayer pdflayer = new PdfLayer("main layer", document);
                    pdflayer.setOn(true);
  
               
                    // Try-with-resources closes the layout Canvas after the image is added.
                    // beginLayer and endLayer bracket only the image content.
                    try (Canvas layoutCanvas = new Canvas(canvas, layoutDocument.getPageEffectiveArea(document.getDefaultPageSize()))) {
                    canvas.beginLayer(pdflayer);  
                    layoutCanvas.add(image);
                    canvas.endLayer();
                }
                
    }
    
    /**
     * The image is positioned at a text line counted from the end of the page's line list: akhir 1
     * is the last entry. awal shifts it right, and its bottom edge sits 10 units above that line's
     * Y.
     */
    public void GarudaAdd(PdfDocument document, int ipg, String img,int w, int h, int awal, int akhir)throws Exception {
            
                PdfPage page = document.getPage(ipg);

                TextPlusYExtractionStrategy extractionStrategy = new TextPlusYExtractionStrategy();
                TextPlusXExtractionStrategy extractionStrategyX = new TextPlusXExtractionStrategy();
                PdfCanvasProcessor parser = new PdfCanvasProcessor(extractionStrategy);
                PdfCanvasProcessor parserX = new PdfCanvasProcessor(extractionStrategyX);
                parser.processPageContent(page);
                parserX.processPageContent(page);

                TextPlusY textPlusY = extractionStrategy.getResultantTextPlusY();
                TextPlusX textPlusX = extractionStrategyX.getResultantTextPlusX();

                ArrayList<String> brs = new ArrayList<>();

                int length = textPlusY.length();
                float lastY = Float.MIN_NORMAL;
                for (int i = 0; i < length; i++) {
                    final float y = textPlusY.yCoordAt(i);
                    final float x = textPlusX.xCoordAt(i);
                    // Unlike GetXYChar, this records an entry for every Y change, whitespace
                    // included, with no character part, so the entries are "y-x".
                    if (y != lastY) {
                        lastY = y;
                        brs.add(String.valueOf(y)+ "-" + String.valueOf(x));
                    }
                }
                
                // For example, with 30 entries and akhir 3, entry 27 is used. akhir must lie
                // between 1 and the entry count, or get throws.
                int AP = brs.size()-akhir;
                 
                      String XYC = brs.get(AP);
                      String YC=XYC.substring(0,XYC.indexOf("-"));
                      String XC= XYC.substring(XYC.indexOf("-")+1,XYC.length());  
                        // The integer part is cut from the float's text before ".", so "72.25"
                        // with awal 5 gives 77, and a Y of "700.5" gives 710.
                        int CX = Integer.parseInt(XC.substring(0,XC.indexOf(".")))+awal;  // Tentukan Selisih Kiri    
                        int CAt = Integer.parseInt(YC.substring(0,YC.indexOf(".")))+10; // Tentukan Selisih Atas 
                                        
                   
                                          
    ImgAdd(document,ipg,img,w,h,CX,CAt);
    }
    
     private void WatermarkImg(PdfDocument document,int ipg,String imgw) throws Exception {
     

            // Creating an ImageData object
       ImageData img = ImageDataFactory.create(imgw);
       // The image's own width and height are used as its drawn size in page units.
       float w = img.getWidth();
       float h = img.getHeight();

       // A fill opacity of 0.5 draws the image half transparent.
       PdfExtGState gs1 = new PdfExtGState().setFillOpacity(0.5f);
       // Adding image
       PdfPage pdfPage = document.getPage(ipg);  
       Rectangle pageSize = pdfPage.getPageSizeWithRotation();
       // Page rotation is ignored for content, so coordinates follow the rotated page size read
       // above.
       pdfPage.setIgnorePageRotationForContent(true);
       // This is the centre of the rotated page box.
       float x = (pageSize.getLeft() + pageSize.getRight()) / 2;
       float y = (pageSize.getTop() + pageSize.getBottom()) / 2;
       
       
       PdfCanvas over = new PdfCanvas(document.getPage(ipg));           
       // saveState and restoreState confine the opacity change to this image.
       over.saveState();
       over.setExtGState(gs1);
       // The matrix scales the unit image to w by h and places its lower-left corner so that its
       // centre lands on (x, y). For example, on a 595 by 842 page, a 200 by 100 image starts at
       // (197.5, 371).
       over.addImageWithTransformationMatrix(img, w, 0, 0, h, x - w/2f, y - h/2f, false);
       over.restoreState();
       


    }
    
    /**
     * The output is written to lokf + ".pdf", yet the returned name is nmf + ".pdf", and nmf does
     * not affect the output path. Any exception, including a missing image, is printed and thrown
     * on as an IOException.
     */
    public String CreateWatermark(String lokimg,String lokf,String nmf) throws IOException {
    String newName = nmf+".pdf";
            try { 
            String lokf1 = lokf+".pdf";
       try (PdfReader reader = new PdfReader(lokf);
            PdfDocument pdfDoc = new PdfDocument(reader, new PdfWriter(lokf1))) {
       
       // Pages are numbered 1 to the page count inclusive. The image file is loaded again for each
       // page inside WatermarkImg.
       for (int ipg = 1; ipg<=pdfDoc.getNumberOfPages(); ipg++ )
       {
                  WatermarkImg(pdfDoc, ipg, lokimg);
       }
       pdfDoc.close();
       }
      
       
    } catch (Exception e)
    {
        System.out.println("Cannot Execute Properly");
        // The original exception is kept as the cause, so its stack trace survives the rethrow.
        throw new IOException(e);
    }
            return newName;
    }
        
    
    
    
}
