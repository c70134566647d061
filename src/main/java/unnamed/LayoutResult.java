/*
 * Builds a monospace text layout. The constructor scans for newlines to build lineStarts, and
 * every query maps offsets to lines and lines to x positions from that array. Cursor rectangles
 * and line edges come from charWidth, lineHeight, width and the rtl flag; no glyphs are measured.
 * The ParagraphSet is created last, once every field is set.
 */
package unnamed;

import java.util.ArrayList;

/**
 * Text laid out in a fixed-width font: lines end after '\n', each char is charWidth wide and each
 * line lineHeight tall. Right-to-left text runs from the right edge of a box width wide.
 */
public class LayoutResult {
    public final String text;
    public final float charWidth;
    public final float lineHeight;
    public final float width;
    public final boolean rtl;
    public final int[] lineStarts;
    public final ParagraphSet paragraphs;

    public LayoutResult(String text, float charWidth, float lineHeight, float width, boolean rtl) {
        this.text = text;
        this.charWidth = charWidth;
        this.lineHeight = lineHeight;
        this.width = width;
        this.rtl = rtl;
        ArrayList<Integer> starts = new ArrayList<>();
        starts.add(0);
        for (int i = 0; i < text.length(); i++) {
            if (text.charAt(i) == '\n') {
                // A line starts just after each newline; for example, "ab\ncd" gives starts [0,
                // 3].
                starts.add(i + 1);
            }
        }
        lineStarts = new int[starts.size()];
        for (int i = 0; i < lineStarts.length; i++) {
            lineStarts[i] = starts.get(i);
        }
        paragraphs = new ParagraphSet(this);
    }

    public int getLineForOffset(int offset) {
        int line = 0;
        while (line + 1 < lineStarts.length && lineStarts[line + 1] <= offset) {
            line++;
        }
        return line;
    }

    public int getLineStart(int line) {
        return lineStarts[line];
    }

    /** The line's end; visibleEnd leaves out its '\n'. */
    public int getLineEnd(int line, boolean visibleEnd) {
        if (line + 1 >= lineStarts.length) {
            // The last line has no newline, so its end is the text length whether or not
            // visibleEnd is set.
            return text.length();
        }
        return visibleEnd ? lineStarts[line + 1] - 1 : lineStarts[line + 1];
    }

    public float xOf(int offset) {
        // Column times charWidth; with rtl the position is measured from the right edge, so width
        // 100, charWidth 10 and column 2 give x 80.
        float x = (offset - getLineStart(getLineForOffset(offset))) * charWidth;
        return rtl ? width - x : x;
    }

    public float getLineLeft(int line) {
        // In rtl text a line's left edge is where its visible end falls.
        return rtl ? xOf(getLineEnd(line, true)) : 0f;
    }

    public float getLineRight(int line) {
        return rtl ? width : xOf(getLineEnd(line, true));
    }

    public FloatRect getCursorRect(int offset) {
        float x = xOf(offset);
        // The line index times lineHeight gives the top; the rect has zero width at x.
        float top = getLineForOffset(offset) * lineHeight;
        return new FloatRect(x, top, x, top + lineHeight);
    }

    public Direction getParagraphDirection(int offset) {
        return rtl ? Direction.Rtl : Direction.Ltr;
    }

    /** The word around offset: start in the upper 32 bits, end in the lower. */
    public long getWordBoundary(int offset) {
        int start = WordBreaks.findWordStart(offset, text);
        int end = WordBreaks.findWordEnd(offset, text);
        // Math.max keeps end from coming before start, so the packed range never runs backwards.
        return RangeFactory.create(start, Math.max(start, end));
    }
}
