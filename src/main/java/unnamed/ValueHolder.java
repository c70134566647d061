/*
 * An immutable pair; withValue builds a new holder that shares the same extra reference and leaves
 * this one untouched.
 */
package unnamed;

/** An immutable value with an extra; withValue copies it with a new value. */
public final class ValueHolder {
    public final Object value;
    public final Object extra;

    public ValueHolder(Object value, Object extra) {
        this.value = value;
        this.extra = extra;
    }

    public ValueHolder withValue(Object value) {
        return new ValueHolder(value, extra);
    }
}
