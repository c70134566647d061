/*
 * An unchecked exception that carries, besides its message, a code for the player operation that
 * timed out.
 */
package unnamed;

/** A player operation that did not finish in time; operation 3 is release. */
public final class TimeoutError extends RuntimeException {
    public final int operation;

    public TimeoutError(String message, int operation) {
        super(message);
        this.operation = operation;
    }
}
