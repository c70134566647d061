/*
 * A StoreState subtype that only forwards the version it is given to the base class.
 */
package unnamed;

/** A state no writer should meet. */
public final class UnexpectedState extends StoreState {
    public UnexpectedState(int version) {
        super(version);
    }
}
