package unnamed;

import java.util.Arrays;

/** Char buffer of the JSON writer: c the chars, b the count written. */
public final class v6 {
    public char[] c = new char[128];
    public int b;

    /** Makes room for count chars from position on. */
    public void f(int position, int count) {
        int needed = position + count;
        if (c.length < needed) {
            c = Arrays.copyOf(c, Math.max(needed, c.length * 2));
        }
    }
}
