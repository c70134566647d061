/*
 * Immutable holder of a single InputRecord reference.
 */
package unnamed;

/** Wraps an InputRecord (TaskDispatcher.apply's default kind). */
public final class RecordWrapper {
    public final InputRecord record;

    public RecordWrapper(InputRecord record) {
        this.record = record;
    }
}
