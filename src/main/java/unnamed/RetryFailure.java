package unnamed;

/** A retried call failed with error. */
public class RetryFailure {
    public final Exception error;

    public RetryFailure(Exception error) {
        this.error = error;
    }
}
