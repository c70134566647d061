/*
 * Answers position queries over a LayoutResult with fixed line height and fixed character width.
 */
package unnamed;

/** The lines of a LayoutResult, for position lookups. */
public final class ParagraphSet {
    public final LayoutResult layout;
    public final int lineCount;

    public ParagraphSet(LayoutResult layout) {
        this.layout = layout;
        this.lineCount = layout.lineStarts.length;
    }

    public float getLineBottom(int line) {
        return (line + 1) * layout.lineHeight;
    }

    /** The offset nearest to a packed (x, y) position, clamped to the lines and their text. */
    public int getOffsetForPosition(long position) {
        float x = SizeUtil.width(position);
        int line = (int) Math.floor(SizeUtil.height(position) / layout.lineHeight);
        line = Math.max(0, Math.min(line, lineCount - 1));
        int start = layout.getLineStart(line);
        // In right-to-left text, x is measured from the right edge. The column rounds to the
        // nearest character boundary: x 25 with width 10 gives 2.5, which rounds to 3.
        int column = Math.round((layout.rtl ? layout.width - x : x) / layout.charWidth);
        // The column is clamped between 0 and the line's length as getLineEnd(line, true) reports
        // it, so with start 40, end 48 and column 12 the result is 48.
        return start + Math.max(0, Math.min(column, layout.getLineEnd(line, true) - start));
    }
}
