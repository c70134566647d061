/*
 * A plain holder of one value that can be read and replaced; setValue notifies no one, and the
 * field is not volatile.
 */
package unnamed;

/** An observable-style mutable value holder. */
public final class MutableValue {
    private Object value;

    public MutableValue(Object value) {
        this.value = value;
    }

    public Object getValue() {
        return value;
    }

    public void setValue(Object value) {
        this.value = value;
    }
}
