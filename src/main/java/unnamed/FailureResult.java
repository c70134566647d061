/*
 * A terminal step state that holds the error together with a numeric code.
 */
package unnamed;

/** A step that ended with error; code -1 means it failed while preparing. */
public final class FailureResult implements TerminalState {
    public final Throwable error;
    public final int code;

    public FailureResult(Throwable error, int code) {
        this.error = error;
        this.code = code;
    }
}
