/*
 * Factory that wraps an initial value in a new MutableSignal.
 */
package unnamed;

public final class Signals {
    public static MutableSignal of(Object value) {
        return new MutableSignal(value);
    }
}
