/*
 * Holds a kind and two untyped values as a BuiltMessage; with no behaviour of its own, readers
 * must know from kind what each value holds.
 */
package unnamed;

/** A kind and two values; kind 25 pairs a built message with its list. */
public final class MultiRoleTriple implements BuiltMessage {
    public final int kind;
    public final Object firstValue;
    public final Object secondValue;

    public MultiRoleTriple(int kind, Object firstValue, Object secondValue) {
        this.kind = kind;
        this.firstValue = firstValue;
        this.secondValue = secondValue;
    }
}
