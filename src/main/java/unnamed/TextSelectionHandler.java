/*
 * Computes cursor and selection moves for a text editor, using a snapshot of the editor value
 * taken at construction. The selection is a packed long whose lower 32 bits hold its end. Offsets
 * go from original text positions to layout (transformed) positions through offsetMapping before
 * each layout query and are mapped back after it. Most select methods clear the cached horizontal
 * position in state, while moveVertically fills it so that repeated up or down moves keep the same
 * x. Results are written through setSelection, and applyIfCollapsed turns an action into a list of
 * text edits. Without a layout proxy, the layout-based helpers return null and the selection is
 * left unchanged.
 */
package unnamed;

import java.util.List;

import kotlin.jvm.functions.Function1;

public final class TextSelectionHandler {

    public final TextContent text;
    /**
     * The selection at construction; selection starts equal to it and is the value the select
     * methods change.
     */
    public final long startOffset;
    public final EditorValue value;
    public final LayoutResult textLayout;
    public final OffsetMapper offsetMapping;
    public final LayoutProxy layoutProxy;
    public final SelectionState state;
    /**
     * Packed range changed by setSelection and selectAll.
     */
    public long selection;
    public final TextContent textSnapshot;

    public TextSelectionHandler(EditorValue value, OffsetMapper offsetMapping, LayoutProxy layoutProxy, SelectionState state) {
        this.value = value;
        this.offsetMapping = offsetMapping;
        this.layoutProxy = layoutProxy;
        this.state = state;
        text = value.content;
        startOffset = value.selection;
        // Null when no layoutProxy is given; methods that need it then return null or leave the
        // selection as it is.
        textLayout = layoutProxy != null ? layoutProxy.layout : null;
        selection = startOffset;
        textSnapshot = text;
    }

    public final void setSelection(int start, int end) {
        // Equal start and end collapse the selection to a cursor.
        selection = RangeFactory.create(start, end);
    }

    /**
     * With a cursor, the block picks the single edit, or none when it returns null. With a range,
     * the result commits empty text and then puts the cursor at the range's lower bound; e.g.
     * range 3..7 gives a commit of "" and a selection at 3.
     */
    public final List applyIfCollapsed(Function1 block) {
        if (RangeUtil.isCollapsed(selection)) {
            TextEdit result = (TextEdit) block.invoke(this);
            return result == null ? null : Lists.singletonList(result);
        }
        return Lists.listOf(new TextEdit[]{new CommitTextEdit("", 0), new SetSelectionEdit(RangeUtil.getMin(selection), RangeUtil.getMin(selection))});
    }

    /**
     * Page-style move: the step is the visible box's height times delta. It starts from
     * value.selection, the selection at construction, not the current one.
     */
    public final int getOffsetForLineDelta(LayoutProxy input, int delta) {
        Coordinates innerCoordinates = input.innerCoordinates;
        LayoutResult layoutResult = input.layout;
        FloatRect visibleBox = FloatRect.ZERO;
        // Without both coordinate sets the box stays ZERO, so its height is 0 and the probe stays
        // on the cursor's own line.
        if (innerCoordinates != null) {
            Coordinates outerCoordinates = input.outerCoordinates;
            if (outerCoordinates != null) {
                FloatRect bounds = outerCoordinates.boundingBoxOf(innerCoordinates, true);
                visibleBox = bounds == null ? FloatRect.ZERO : bounds;
            }
        }
        FloatRect cursorBox = layoutResult.
            getCursorRect(offsetMapping.toTransformed((int) (value.selection & 0xffffffffL)));
        float cursorX = cursorBox.left;
        long visibleSize = visibleBox.getSize();
        // move by whole heights of the visible box, starting from the top of the cursor
        long probe = Points.pack(cursorX, Sizes.getHeight(visibleSize) * delta + cursorBox.top);
        // The hit offset is in transformed space and is mapped back to the original text.
        int offset = layoutResult.paragraphs.getOffsetForPosition(probe);
        return offsetMapping.toOriginal(offset);
    }

    public final int moveVertically(LayoutResult layoutResult, int delta) {
        int resultCursor;
        int cursor = getCursorOffset();
        if (state.cachedX == null) {
            state.cachedX = layoutResult.getCursorRect(cursor).left;
        }
        int line = layoutResult.getLineForOffset(cursor);
        ParagraphSet lines = layoutResult.paragraphs;
        int targetLine = line + delta;
        if (targetLine < 0) {
            return 0;
        }
        if (targetLine >= lines.lineCount) {
            return textSnapshot.text.length();
        }
        // One unit above the line bottom keeps the probe inside the target line.
        float probeY = lines.getLineBottom(targetLine) - 1;
        Number position = state.cachedX;
        float positionX = position.floatValue();
        // If the cached x lies past the line's end (right edge in LTR, left edge in RTL), the line
        // end is returned instead of probing.
        if (!((isLtr() && positionX >= layoutResult.getLineRight(targetLine)) || (!isLtr() && positionX <= layoutResult.getLineLeft(targetLine)))) {
            long probe = Points.pack(position.floatValue(), probeY);
            resultCursor = lines.getOffsetForPosition(probe);
        } else {
            return offsetMapping.toOriginal(layoutResult.getLineEnd(targetLine, true));
        }
        return offsetMapping.toOriginal(resultCursor);
    }

    public final int getCursorOffset() {
        // the lower 32 bits of the selection hold its end
        return offsetMapping.toTransformed((int) (selection & 0xffffffffL));
    }

    /**
     * Reports true when there is no layout or when the direction at the cursor is anything but
     * Rtl.
     */
    public final boolean isLtr() {
        Direction direction = textLayout != null ? textLayout.getParagraphDirection(getCursorOffset()) : null;
        if (direction != Direction.Rtl) {
            return true;
        }
        return false;
    }

    /**
     * Moves one character break to the visual left, from the selection's end: the preceding break
     * in LTR text, the following one in RTL. A result of -1 leaves the selection as it is, and
     * empty text changes only cachedX.
     */
    public final void selectPreviousWord() {
        int offset;
        state.cachedX = null;
        TextContent txt = this.textSnapshot;
        if (txt.text.length() > 0) {
            if (isLtr()) {
                state.cachedX = null;
                if (txt.text.length() > 0) {
                    int current = (int) (selection & 0xffffffffL);
                    offset = CharBreaks.precedingBreak(current, txt.text);
                    if (offset != -1) {
                        setSelection(offset, offset);
                    }
                }
                return;
            }
            state.cachedX = null;
            if (txt.text.length()> 0) {
                int current = (int) (selection & 0xffffffffL);
                offset = CharBreaks.followingBreak(current, txt.text);
                if (offset != -1) {
                    setSelection(offset, offset);
                }
            }
        }
    }

    /**
     * Collapses to the word end found from the selection's max. If that equals the max and is not
     * the text end, it searches again from one past it, so repeated calls move forward.
     */
    public final void selectNextWord() {
        int offset;
        state.cachedX = null;
        TextContent txt = this.textSnapshot;
        if (txt.text.length() > 0) {
            String content = txt.text;
            int nextWordEnd = WordBreaks.findWordEnd(RangeUtil.getMax(selection), content);
            offset = nextWordEnd;
            if (nextWordEnd == RangeUtil.getMax(selection) && offset != content.length()) {
                offset = WordBreaks.findWordEnd(offset + 1, content);
            }
            setSelection(offset, offset);
        }
    }

    /**
     * Mirror of selectNextWord: searches from the selection's min and, when the result equals the
     * min and is not 0, searches again from one before it.
     */
    public final void selectPreviousWordBoundary() {
        int offset;
        state.cachedX = null;
        TextContent txt = this.textSnapshot;
        if (txt.text.length() > 0) {
            String content = txt.text;
            int nextWordBoundary = WordBreaks.findWordStart(RangeUtil.getMin(selection), content);
            offset = nextWordBoundary;
            if (nextWordBoundary == RangeUtil.getMin(selection) && offset != 0) {
                offset = WordBreaks.findWordStart(offset - 1, content);
            }

            setSelection(offset, offset);
        }
    }

    /**
     * Moves one character break to the visual right: the following break in LTR text, the
     * preceding one in RTL; -1 leaves the selection as it is.
     */
    public final void selectNextWordBoundary() {
        int offset;
        state.cachedX = null;
        TextContent txt = this.textSnapshot;
        if (txt.text.length() > 0) {
            if (isLtr()) {
                state.cachedX = null;
                if (txt.text.length() > 0) {
                    int current = (int) (selection & 0xffffffffL);
                    offset = CharBreaks.followingBreak(current, txt.text);
                    if (offset != -1) {
                        setSelection(offset, offset);
                        return;
                    }
                    return;
                }
                return;
            }
            // right to left text
            state.cachedX = null;
            if (txt.text.length() > 0) {
                int current = (int) (selection & 0xffffffffL);
                offset = CharBreaks.precedingBreak(current, txt.text);
                if (offset != -1) {
                    setSelection(offset, offset);
                    return;
                }
                return;
            }
        }
    }

    /**
     * Uses getLineStartOffset, so without a layout the selection is left unchanged.
     */
    public final void selectLineStart() {
        int offset;
        state.cachedX = null;
        TextContent txt = this.textSnapshot;
        if (txt.text.length() > 0) {
            Number lineStart = getLineStartOffset();
            if (lineStart != null) {
                offset = lineStart.intValue();
                setSelection(offset, offset);
            }
        }
    }

    /**
     * Uses the selection's max, so a range collapses to the end of the line holding its upper
     * bound.
     */
    public final void selectLineEnd() {
        int offset;
        state.cachedX = null;
        TextContent txt = this.textSnapshot;
        LayoutResult result = textLayout;
        Number lineEnd = null;
        if (txt.text.length() > 0) {
            if (result != null) {
                int transformed = offsetMapping.toTransformed(RangeUtil.getMax(selection));
                int line = result.getLineForOffset(transformed);
                lineEnd = offsetMapping.toOriginal(result.getLineEnd(line, true));
            }
            if (lineEnd != null) {
                offset = lineEnd.intValue();
                setSelection(offset, offset);
            }
        }
    }

    /**
     * Walks forward from the cursor one transformed offset at a time until the word at that
     * position ends after it, using the lower 32 bits of the boundary. E.g. at cursor 4, a
     * boundary ending at 4 moves the search to 5, where a boundary ending at 8 returns 8 mapped
     * back. Reaching the text length returns that length unmapped, and null means no layout.
     */
    public final Integer findNextLineEnd() {
        LayoutResult layoutResult = textLayout;
        if (layoutResult != null) {
            int cursorOffset = getCursorOffset();
            while (true) {
                TextContent text = this.text;
                if (cursorOffset >= text.text.length()) {
                    return text.text.length();
                }
                // Clamping to the last index keeps the boundary query inside the text.
                int position = Math.min(cursorOffset, textSnapshot.text.length() - 1);
                long result = layoutResult.getWordBoundary(position);
                int wordEnd = (int)(result & 0xffffffffL);
                if (wordEnd > cursorOffset) {
                    return offsetMapping.toOriginal(wordEnd);
                }
                cursorOffset++;
            }
        } else {
            return null;
        }
    }

    /**
     * Walks backward, stepping down while the boundary's start (upper 32 bits) is not before the
     * current offset. It returns the first earlier start, mapped back, or 0 once the start of the
     * text is reached.
     */
    public final Integer findPreviousLineStart() {
        if (textLayout != null) {
            int cursorOffset = getCursorOffset();
            while (true) {
                if (cursorOffset <= 0) {
                    return 0;
                } else {
                    int currentIndex = Math.min(cursorOffset, textSnapshot.text.length() - 1);
                    long boundary = textLayout.getWordBoundary(currentIndex);
                    int wordStart = (int)(boundary >> 32);
                    if (wordStart >= cursorOffset) {
                        cursorOffset--;
                        continue;
                    }
                    return offsetMapping.toOriginal(wordStart);
                }
            }
        }
        return null;
    }

    /**
     * Maps the selection min into layout space, takes the start of that line, and maps it back.
     */
    public final Integer getLineStartOffset() {
        // Returns null when no layout was supplied.
        if (textLayout != null) {
            int transformed = offsetMapping.toTransformed(RangeUtil.getMin(selection));
            int lineIndex = textLayout.getLineForOffset(transformed);
            return offsetMapping.toOriginal(textLayout.getLineStart(lineIndex));
        } else {
            return null;
        }
    }

    /**
     * Selects 0 to the snapshot's length; empty text leaves the selection as it is, and cachedX is
     * not cleared.
     */
    public final void selectAll() {
        TextContent txt = this.textSnapshot;
        if (txt.text.length() > 0) {

            int contentStart = 0;
            int contentEnd = txt.text.length();
            selection = RangeFactory.create(contentStart, contentEnd);
        }
    }
}
