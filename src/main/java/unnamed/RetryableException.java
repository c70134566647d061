package unnamed;

/** Thrown by a retried call's target to end the retries as a success. */
public class RetryableException extends RuntimeException {
}
