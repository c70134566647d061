/*
 * Lets callers run work inside the store's guarded section and purge expired events.
 */
package unnamed;

/**
 * The event store's critical-section guard: advance runs a task while holding the store, and
 * throws SyncException when the store cannot be held.
 */
public interface ProgressChecker {
    void advance(Runnable task);

    /** Drops stored events that are too old to upload. */
    void cleanUp();
}
