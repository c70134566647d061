/*
 * Unchecked exception that carries only a message, with no cause attached.
 */
package unnamed;

/** The event store could not be held for a critical section, or an upload failed (the job runs again). */
public final class SyncException extends RuntimeException {
    public SyncException(String message) {
        super(message);
    }
}
