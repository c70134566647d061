/*
 * value is untyped; readers cast it to OwnerState.
 */
package unnamed;

/** A reference to a step's owner; value is an OwnerState. */
public class OwnerRef {
    public final Object value;

    public OwnerRef(Object value) {
        this.value = value;
    }
}
