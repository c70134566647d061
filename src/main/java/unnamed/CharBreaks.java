/*
 * Finds grapheme boundaries with a new character BreakIterator on each call and clamps offsets
 * that fall outside the text.
 */
package unnamed;

import java.text.BreakIterator;

/** Character (grapheme) boundaries; -1 past either end. */
public final class CharBreaks {
    public static int precedingBreak(int offset, String text) {
        BreakIterator it = BreakIterator.getCharacterInstance();
        it.setText(text);
        // Offsets past the end are clamped to the length, so precedingBreak(5, "ab") asks for
        // preceding(2) and gets 1.
        return offset <= 0 ? -1 : it.preceding(Math.min(offset, text.length()));
    }

    public static int followingBreak(int offset, String text) {
        BreakIterator it = BreakIterator.getCharacterInstance();
        it.setText(text);
        // Negative offsets are clamped to 0, so followingBreak(-3, "ab") asks for following(0) and
        // gets 1.
        return offset >= text.length() ? -1 : it.following(Math.max(offset, 0));
    }
}
