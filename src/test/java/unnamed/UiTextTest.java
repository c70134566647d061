/*
 * Drives TextSelectionHandler over small fixed texts and checks where word, line, vertical and
 * page moves leave a collapsed cursor. It also checks how edits behave on collapsed and reversed
 * ranges, on empty text and with no layout. Every check builds a fresh handler through the at
 * helpers, which wrap the text in a LayoutResult and LayoutProxy with the same numeric arguments,
 * so the expected offsets and x positions below depend on those arguments.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.List;

import org.junit.Test;

/** Keyboard cursor movement over a laid-out text field value. */
public class UiTextTest {
    /**
     * Offsets: "hello" is 0..5, the space is 5, "world" is 6..11, the newline is 11, "second" is
     * 12..18 and "line" is 19..23, so the length is 23.
     */
    static final String TEXT = "hello world\nsecond line";

    /**
     * The selection is packed by RangeFactory from start and end as given, so start may be past
     * end. The mapper and state are parameters so a test can change offset mapping or share the
     * remembered column.
     */
    static TextSelectionHandler at(String text, int start, int end, boolean rtl, OffsetMapper mapper, SelectionState state) {
        LayoutProxy proxy = new LayoutProxy(new LayoutResult(text, 1f, 10f, 40f, rtl));
        return new TextSelectionHandler(new EditorValue(text, RangeFactory.create(start, end)), mapper, proxy, state);
    }

    /**
     * A collapsed cursor over TEXT, left to right, with an identity mapper and a fresh state.
     */
    static TextSelectionHandler at(int cursor) {
        return at(TEXT, cursor, cursor, false, new OffsetMapper(), new SelectionState());
    }

    /**
     * Casting the packed long to int keeps its low 32 bits, which these tests read as the cursor
     * offset of a collapsed selection.
     */
    static int cursor(TextSelectionHandler h) {
        return (int) h.selection;
    }

    @Test
    public void movesByCharacterWordAndLine() {
        TextSelectionHandler h = at(5);
        h.selectPreviousWord();
        assertEquals(4, cursor(h));
        h.selectNextWordBoundary();
        h.selectNextWordBoundary();
        assertEquals(6, cursor(h));
        // The same previous-word move from 5 lands on 6 instead of 4 when rtl is set, so direction
        // decides which way word moves go.
        TextSelectionHandler rtl = at(TEXT, 5, 5, true, new OffsetMapper(), new SelectionState());
        rtl.selectPreviousWord();
        assertEquals(6, cursor(rtl));
        // At the text's end a boundary move stays at the length and does not run past it.
        TextSelectionHandler end = at(TEXT.length());
        end.selectNextWordBoundary();
        assertEquals(TEXT.length(), cursor(end));

        // From 0, next-word stops at the word ends 5 and 11, and previous-boundary then steps back
        // to the word starts 6 and 0.
        h = at(0);
        h.selectNextWord();
        assertEquals(5, cursor(h));
        h.selectNextWord();
        assertEquals(11, cursor(h));
        h.selectPreviousWordBoundary();
        assertEquals(6, cursor(h));
        h.selectPreviousWordBoundary();
        assertEquals(0, cursor(h));

        // Line lookups return boxed offsets (null when there is no layout, see the last test), and
        // at the text's edges they return 0 and the length.
        assertEquals(Integer.valueOf(5), at(0).findNextLineEnd());
        assertEquals(Integer.valueOf(6), at(8).findPreviousLineStart());
        assertEquals(Integer.valueOf(0), at(0).findPreviousLineStart());
        assertEquals(Integer.valueOf(TEXT.length()), at(TEXT.length()).findNextLineEnd());

        h = at(2);
        h.selectLineStart();
        assertEquals(0, cursor(h));
        // 14 lies inside "second line", and selectLineEnd moves to 23, the text's length.
        h = at(14);
        h.selectLineEnd();
        assertEquals(TEXT.length(), cursor(h));
    }

    @Test
    public void movesVerticallyKeepingColumnAndByPage() {
        SelectionState state = new SelectionState();
        TextSelectionHandler h = at(TEXT, 3, 3, false, new OffsetMapper(), state);
        // One line down from 3 gives 15 and stores x = 3 in the SelectionState passed in. One line
        // up returns to 0, and two lines down clamps to the length.
        assertEquals(15, h.moveVertically(h.textLayout, 1));
        assertEquals(3f, state.cachedX, 0f);
        assertEquals(0, h.moveVertically(h.textLayout, -1));
        assertEquals(TEXT.length(), h.moveVertically(h.textLayout, 2));

        // A column past a short line's end goes to that end, mapped back to the value's offsets.
        OffsetMapper prefixed = new OffsetMapper() {
            @Override
            public int toTransformed(int offset) {
                return offset + 2;
            }

            @Override
            public int toOriginal(int offset) {
                return offset - 2;
            }
        };
        String shown = "> ab\nlonger line";
        TextSelectionHandler up = at(shown, 10, 10, false, prefixed, new SelectionState());
        // Value offset 10 is shown at 12 on "longer line". Moving up reaches the end of the shown
        // "> ab" at shown offset 4, and the mapper turns that back into value offset 2.
        assertEquals(2, up.moveVertically(up.textLayout, -1));

        // A page is the visible box's height: a 100x20 box over the text moves two 10px lines.
        String three = "aaaa\nbbbb\ncccc";
        TextSelectionHandler page = at(three, 1, 1, false, new OffsetMapper(), new SelectionState());
        LayoutProxy proxy = page.layoutProxy;
        proxy.outerCoordinates = new Coordinates(new FloatRect(0f, 0f, 100f, 20f));
        proxy.innerCoordinates = new Coordinates(new FloatRect(0f, 0f, 100f, 30f));
        // The outer box is 20 high and the inner box 30, so a page is two lines: from offset 1 in
        // "aaaa" it lands on offset 11 in "cccc" (10 + 1).
        assertEquals(11, page.getOffsetForLineDelta(proxy, 1));
        proxy.outerCoordinates = null;
        // With no outer box there is no page height, so the offset stays at 1.
        assertEquals(1, page.getOffsetForLineDelta(proxy, 1));
    }

    @Test
    public void editsAndSelectionRules() {
        TextSelectionHandler h = at(3);
        // A collapsed selection runs the callback and wraps its edit in a one-element list, while
        // a null from the callback gives null rather than an empty list.
        List edits = h.applyIfCollapsed(x -> new SetSelectionEdit(0, 0));
        assertEquals(1, edits.size());
        assertNull(h.applyIfCollapsed(x -> null));
        // 8..2 is a reversed range, so the callback is never run (it would throw). Instead the
        // edits commit an empty string and collapse the selection to 2, the lower end.
        TextSelectionHandler ranged = at(TEXT, 8, 2, false, new OffsetMapper(), new SelectionState());
        edits = ranged.applyIfCollapsed(x -> {
            throw new AssertionError();
        });
        assertEquals("", ((CommitTextEdit) edits.get(0)).text);
        assertEquals(2, ((SetSelectionEdit) edits.get(1)).start);
        assertEquals(2, ((SetSelectionEdit) edits.get(1)).end);

        h = at(TEXT, 1, 1, false, new OffsetMapper(), new SelectionState());
        h.selectNextWord();
        // selectAll spans 0..length whatever the earlier move left.
        h.selectAll();
        assertEquals(RangeFactory.create(0, TEXT.length()), h.selection);
        // On empty text, word and line moves leave the packed selection at 0.
        TextSelectionHandler empty = at("", 0, 0, false, new OffsetMapper(), new SelectionState());
        empty.selectNextWord();
        empty.selectLineStart();
        assertEquals(0L, empty.selection);
        // With a null proxy, line lookups return null, selectLineEnd leaves the selection as it
        // was, and direction reports left to right.
        TextSelectionHandler noLayout = new TextSelectionHandler(new EditorValue(TEXT, 0L), new OffsetMapper(), null, new SelectionState());
        assertNull(noLayout.findNextLineEnd());
        noLayout.selectLineEnd();
        assertEquals(0L, noLayout.selection);
        assertTrue(noLayout.isLtr());
    }
}
