package unnamed

/** A retried call ended as a success. */
object RetrySuccess
