/*
 * Pairs a store's value with the version number that is handed on to StoreState.
 */
package unnamed;

/** Data read or written at a version. */
public final class DataState extends StoreState {
    public final Object value;

    public DataState(Object value, int version) {
        super(version);
        this.value = value;
    }
}
