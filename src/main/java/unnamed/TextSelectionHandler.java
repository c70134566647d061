package unnamed;

import java.util.List;

import kotlin.jvm.functions.Function1;

/**
 * Works on a fixed snapshot of the editor value. Only `selection` changes, and its lower 32 bits
 * hold the cursor end.
 */
public final class TextSelectionHandler {

    public final TextContent text;
    public final long startOffset;
    public final EditorValue params;
    public final LayoutResult textLayout;
    public final OffsetMapper offsetMapping;
    public final LayoutProxy inputConfig;
    public final SelectionState state;
    public long selection;
    public final TextContent textSnapshot;

    public TextSelectionHandler(EditorValue params, OffsetMapper offsetMapping, LayoutProxy textFieldCache, SelectionState state) {
        this.params = params;
        this.offsetMapping = offsetMapping;
        inputConfig = textFieldCache;
        this.state = state;
        text = params.content;
        startOffset = params.selection;
        textLayout = textFieldCache != null ? textFieldCache.layout : null;
        // Every movement starts from the value's own selection and replaces this field.
        selection = startOffset;
        textSnapshot = text;
    }

    public final void setSelection(int start, int end) {
        selection = RangeFactory.create(start, end);
    }

    public final List applyIfCollapsed(Function1 block) {
        // The block runs only on a collapsed selection, and a null result becomes null rather than
        // an empty list. Otherwise empty text is committed and the cursor is placed at the
        // selection start.
        if (RangeUtil.isCollapsed(selection)) {
            TextEdit result = (TextEdit) block.invoke(this);
            return result == null ? null : Lists.singletonList(result);
        }
        return Lists.listOf(new TextEdit[]{new CommitTextEdit("", 0), new SetSelectionEdit(RangeUtil.getMin(selection), RangeUtil.getMin(selection))});
    }

    /**
     * Moves by whole heights of the visible box. If either coordinates object is null the box
     * stays ZERO, its height is 0, and the position stays on the cursor's line. With height 300
     * and delta -1, y becomes cursor top minus 300.
     */
    public final int getOffsetForLineDelta(LayoutProxy input, int delta) {
        Coordinates cursorRect = input.innerCoordinates;
        LayoutResult layoutResult = input.layout;
        FloatRect gestureSquare = FloatRect.ZERO;
        if (cursorRect != null) {
            Coordinates oldBounds = input.outerCoordinates;
            if (oldBounds != null) {
                FloatRect shortGesture = oldBounds.boundingBoxOf(cursorRect, true);
                gestureSquare = shortGesture == null ? FloatRect.ZERO : shortGesture;
            }
        }
        OffsetMapper offsetMapping = this.offsetMapping;
        FloatRect cursorBox = layoutResult.
            getCursorRect(offsetMapping.toTransformed((int) (params.selection & 0xffffffffL)));
        float cursorX = cursorBox.left;
        long gestureLength = gestureSquare.getSize();
        // move by whole heights of the visible box, starting from the top of the cursor
        long gesturePosition = Points.pack(cursorX, Sizes.getHeight(gestureLength) * delta + cursorBox.top);
        int adjacentLine = layoutResult.paragraphs.getOffsetForPosition(gesturePosition);
        return offsetMapping.toOriginal(adjacentLine);
    }

    public final int moveVertically(LayoutResult layoutResult, int delta) {
        int resultCursor;
        int target = getCursorOffset();
        SelectionState state2 = this.state;
        // The first vertical move records the cursor's x, and later moves reuse it to keep the
        // same column across short lines. Every horizontal move clears it.
        if (state2.cachedX == null) {
            state2.cachedX = layoutResult.getCursorRect(target).left;
        }
        int line = layoutResult.getLineForOffset(target);
        ParagraphSet lines = layoutResult.paragraphs;
        int targetLine = line + delta;
        // Moving above the first line goes to offset 0, and moving past the last line goes to the
        // text length.
        if (targetLine < 0) {
            return 0;
        }
        int res = lines.lineCount;
        if (targetLine >= res) {
            return textSnapshot.text.length();
        }
        // One pixel above the line bottom keeps the probe inside the target line.
        float miniTop = lines.getLineBottom(targetLine) - 1;
        Number position = state2.cachedX;
        float positionX = position.floatValue();
        // If the remembered x lies at or beyond the line's trailing edge for the paragraph
        // direction, the cursor goes to the line end instead.
        if (!((isLtr() && positionX >= layoutResult.getLineRight(targetLine)) || (!isLtr() && positionX <= layoutResult.getLineLeft(targetLine)))) {
            long bottomCoordinate = Points.pack(position.floatValue(), miniTop);
            resultCursor = lines.getOffsetForPosition(bottomCoordinate);
        } else {
            return offsetMapping.toOriginal(layoutResult.getLineEnd(targetLine, true));
        }
        return offsetMapping.toOriginal(resultCursor);
    }

    public final int getCursorOffset() {
        // the lower 32 bits of the selection hold its end
        return offsetMapping.toTransformed((int) (selection & 0xffffffffL));
    }

    public final boolean isLtr() {
        LayoutResult textLayoutResult = textLayout;
        // A missing layout, or any direction other than Rtl, counts as left to right.
        Direction boxDirection = textLayoutResult != null ? textLayoutResult.getParagraphDirection(getCursorOffset()) : null;
        if (boxDirection != Direction.Rtl) {
            return true;
        }
        return false;
    }

    /**
     * In right to left text the visually previous position is the following break, so the lookup
     * is mirrored. A result of -1 leaves the selection unchanged.
     */
    public final void selectPreviousWord() {
        int xx;
        SelectionState state2 = this.state;
        state2.cachedX = null;
        TextContent txt = this.textSnapshot;
        if (txt.text.length() > 0) {
            if (isLtr()) {
                state2.cachedX = null;
                if (txt.text.length() > 0) {
                    String s = txt.text;
                    int current = (int) (selection & 0xffffffffL);
                    xx = CharBreaks.precedingBreak(current, s);
                    if (xx != -1) {
                        setSelection(xx, xx);
                    }
                }
                return;
            }
            state2.cachedX = null;
            if (txt.text.length()> 0) {
                String s = txt.text;
                int current = (int) (selection & 0xffffffffL);
                xx = CharBreaks.followingBreak(current, s);
                if (xx != -1) {
                    setSelection(xx, xx);
                }
            }
        }
    }

    /**
     * If the cursor already sits on a word end, the search restarts one character further on, so
     * repeated calls advance. It stops at the text length.
     */
    public final void selectNextWord() {
        int xx;
        SelectionState state2 = this.state;
        state2.cachedX = null;
        TextContent txt = this.textSnapshot;
        if (txt.text.length() > 0) {
            String token = txt.text;
            int tripDumped = RangeUtil.getMax(selection);
            int nextWordEnd = WordBreaks.findWordEnd(tripDumped, token);
            xx = nextWordEnd;
            if (nextWordEnd == RangeUtil.getMax(selection) && xx != token.length()) {
                xx = WordBreaks.findWordEnd(xx + 1, token);
            }
            setSelection(xx, xx);
        }
    }

    /**
     * At a word start the search goes back one character, so repeated calls move back. It stops at
     * 0.
     */
    public final void selectPreviousWordBoundary() {
        int xx;
        SelectionState state2 = this.state;
        state2.cachedX = null;
        TextContent txt = this.textSnapshot;
        if (txt.text.length() > 0) {
            String token = txt.text;
            int tripDumped = RangeUtil.getMin(selection);
            int nextWordBoundary = WordBreaks.findWordStart(tripDumped, token);
            xx = nextWordBoundary;
            if (nextWordBoundary == RangeUtil.getMin(selection) && xx != 0) {
                xx = WordBreaks.findWordStart(xx - 1, token);
            }

            setSelection(xx, xx);
        }
    }

    /**
     * This mirrors selectPreviousWord, and right to left text uses the preceding break.
     */
    public final void selectNextWordBoundary() {
        int xx;
        SelectionState state = this.state;
        state.cachedX = null;
        TextContent txt = this.textSnapshot;
        if (txt.text.length() > 0) {
            if (isLtr()) {
                state.cachedX = null;
                if (txt.text.length() > 0) {
                    String s = txt.text;
                    int current = (int) (selection & 0xffffffffL);
                    xx = CharBreaks.followingBreak(current, s);
                    if (xx != -1) {
                        setSelection(xx, xx);
                        return;
                    }
                    return;
                }
                return;
            }
            // right to left text
            state.cachedX = null;
            if (txt.text.length() > 0) {
                String s = txt.text;
                int current = (int) (selection & 0xffffffffL);
                xx = CharBreaks.precedingBreak(current, s);
                if (xx != -1) {
                    setSelection(xx, xx);
                    return;
                }
                return;
            }
        }
    }

    /**
     * Nothing changes on empty text or without a layout, because the offset is then null.
     */
    public final void selectLineStart() {
        int xx;
        SelectionState state = this.state;
        state.cachedX = null;
        TextContent txt = this.textSnapshot;
        if (txt.text.length() > 0) {
            Number lineStart = getLineStartOffset();
            if (lineStart != null) {
                xx = lineStart.intValue();
                setSelection(xx, xx);
            }
        }
    }

    /**
     * Without a layout lineEnd stays null, and the selection is left as it was.
     */
    public final void selectLineEnd() {
        int xx;
        SelectionState state = this.state;
        state.cachedX = null;
        TextContent txt = this.textSnapshot;
        LayoutResult result = textLayout;
        Number lineEnd = null;
        if (txt.text.length() > 0) {
            if (result != null) {
                int mapped = RangeUtil.getMax(selection);
                OffsetMapper accumulatedOffsets = offsetMapping;
                int tripDumped = accumulatedOffsets.toTransformed(mapped);
                int containerId = result.getLineForOffset(tripDumped);
                int lineFeedPos = result.getLineEnd(containerId, true);
                lineEnd = accumulatedOffsets.toOriginal(lineFeedPos);
            }
            if (lineEnd != null) {
                xx = lineEnd.intValue();
                setSelection(xx, xx);
            }
        }
    }

    /**
     * It steps forward one character at a time until a word boundary ends beyond the cursor. The
     * index is clamped to the last character because getWordBoundary takes a character index.
     * Returns null without a layout.
     */
    public final Integer findNextLineEnd() {
        int terminator;
        LayoutResult layoutResult = textLayout;
        if (layoutResult != null) {
            int cursorOffset = getCursorOffset();
            while (true) {
                TextContent text = this.text;
                if (cursorOffset >= text.text.length()) {
                    return text.text.length();
                }
                int position = Math.min(cursorOffset, textSnapshot.text.length() - 1);
                long result = layoutResult.getWordBoundary(position);
                int termEnd = (int)(result & 0xffffffffL);
                if (termEnd > cursorOffset) {
                    terminator = offsetMapping.toOriginal(termEnd);
                    return terminator;
                }
                int i = cursorOffset;
                i++;
                cursorOffset = i;
            }
        } else {
            return null;
        }
    }

    /**
     * It steps back until a word boundary starts before the cursor, and returns 0 at the text
     * start. Returns null without a layout.
     */
    public final Integer findPreviousLineStart() {
        if (textLayout != null) {
            int cursorOffset = getCursorOffset();
            while (true) {
                if (cursorOffset <= 0) {
                    return 0;
                } else {
                    int currentIndex = Math.min(cursorOffset, textSnapshot.text.length() - 1);
                    long mappedSpan = textLayout.getWordBoundary(currentIndex);
                    int rawStart = (int)(mappedSpan >> 32);
                    int offsetPart = rawStart;
                    if (offsetPart >= cursorOffset) {
                        cursorOffset--;
                        continue;
                    }
                    return offsetMapping.toOriginal(offsetPart);
                }
            }
        }
        return null;
    }

    /**
     * Maps the selection min into layout space, takes the start of that line, and maps it back.
     */
    public final Integer getLineStartOffset() {
        if (textLayout != null) {
            int i = RangeUtil.getMin(selection);

            LayoutResult lineContent = textLayout;
            int workingBounds = offsetMapping.toTransformed(i);
            int lineIndex = lineContent.getLineForOffset(workingBounds);
            OffsetMapper conversionSet = offsetMapping;
            return conversionSet.toOriginal(lineContent.getLineStart(lineIndex));
        } else {
            return null;
        }
    }

    /**
     * Empty text leaves the selection unchanged.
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
