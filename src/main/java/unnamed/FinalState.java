/*
 * Hands Integer.MAX_VALUE to StoreState and keeps the error that closed the store.
 */
package unnamed;

/** The store was closed; nothing replaces this. */
public final class FinalState extends StoreState {
    public final Throwable error;

    public FinalState(Throwable error) {
        super(Integer.MAX_VALUE);
        this.error = error;
    }
}
