/*
 * Both methods walk word boundaries for the default locale from offset and pass over boundaries
 * that touch only spaces or punctuation, until one sits next to a letter or digit. If none does,
 * they fall back to the text's end or start.
 */
package unnamed;

import java.text.BreakIterator;

/** Word ends and starts at or around an offset. */
public final class WordBreaks {
    /** The end of the first word ending at or after offset, or the text length. */
    public static int findWordEnd(int offset, String text) {
        BreakIterator it = BreakIterator.getWordInstance();
        it.setText(text);
        // isBoundary throws IllegalArgumentException unless 0 <= offset <= text.length(); when
        // offset is a boundary, the iterator is left there, so next() continues from offset.
        for (int end = it.isBoundary(offset) ? offset : it.following(offset); end != BreakIterator.DONE; end = it.next()) {
            // For example, in "hi, yo", offset 2 returns 2 because 'i' precedes it, while offset 3
            // skips boundaries 3 and 4, which follow ',' and ' ', and returns 6.
            if (end > 0 && Character.isLetterOrDigit(text.codePointBefore(end))) {
                return end;
            }
        }
        return text.length();
    }

    /** The start of the last word starting at or before offset, or 0. */
    public static int findWordStart(int offset, String text) {
        BreakIterator it = BreakIterator.getWordInstance();
        it.setText(text);
        for (int start = it.isBoundary(offset) ? offset : it.preceding(offset); start != BreakIterator.DONE; start = it.previous()) {
            // The length check keeps codePointAt in range at the final boundary; for example, in
            // "hi, yo", offset 5 is no boundary, preceding gives 4 before 'y', and 4 is returned.
            if (start < text.length() && Character.isLetterOrDigit(text.codePointAt(start))) {
                return start;
            }
        }
        return 0;
    }
}
