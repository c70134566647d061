/*
 * Growable char buffer for JSON output, where writers reserve room before they store chars at a
 * position.
 */
package unnamed;

import java.util.Arrays;

/** Char buffer of the JSON writer: array the chars, size the count written. */
public final class JsonToStringWriter {
    public char[] array = new char[128];
    public int size;

    /** Makes room for count chars from position on. */
    public void ensureTotalCapacity(int position, int count) {
        int needed = position + count;
        if (array.length < needed) {
            // Grows to at least double the length, so many small writes cost amortised O(1)
            // copying; for example, length 128 needing 130 becomes 256.
            array = Arrays.copyOf(array, Math.max(needed, array.length * 2));
        }
    }
}
