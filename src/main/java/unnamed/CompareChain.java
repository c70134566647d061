/*
 * Once a chain holds a difference, every later compare returns that same chain, so later fields
 * are ignored and only the first nonzero comparison is kept.
 */
package unnamed;

import java.util.Comparator;

/** Compares field by field; the first difference decides. Positive means the first is better. */
public final class CompareChain {
    public static final CompareChain START = new CompareChain(0);
    public final int value;

    public CompareChain(int value) {
        this.value = value;
    }

    private CompareChain then(int comparison) {
        // For example, START.compareBooleans(true, false) gives value 1, and a later
        // compareInts(1, 5) returns the same chain, so result() stays 1.
        return value != 0 || comparison == 0 ? this : new CompareChain(comparison);
    }

    public CompareChain compareBooleans(boolean a, boolean b) {
        return then(Boolean.compare(a, b));
    }

    public CompareChain compareInts(int a, int b) {
        return then(Integer.compare(a, b));
    }

    public CompareChain compareWith(int a, int b, Comparator<Integer> ordering) {
        return then(ordering.compare(a, b));
    }

    public int result() {
        return value;
    }
}
