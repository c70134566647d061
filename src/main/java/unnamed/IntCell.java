/*
 * Holds one int that callers can read and replace; it starts at zero.
 */
package unnamed;

/** A mutable int. */
public final class IntCell {
    private int value;

    public int value() {
        return value;
    }

    public void setValue(int value) {
        this.value = value;
    }
}
