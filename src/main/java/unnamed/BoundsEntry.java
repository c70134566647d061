/*
 * An immutable untyped pair, whose users cast first and second back to their own types.
 */
package unnamed;

/** A pair: bounds (first) and what they belong to (second). */
public final class BoundsEntry {
    public final Object first;
    public final Object second;

    public BoundsEntry(Object first, Object second) {
        this.first = first;
        this.second = second;
    }
}
