/*
 * A store state that carries the read failure and passes its version on to StoreState.
 */
package unnamed;

/** Reading failed; the next state replaces it. */
public final class ReadErrorState extends StoreState {
    public final Throwable error;

    public ReadErrorState(Throwable error, int version) {
        super(version);
        this.error = error;
    }
}
