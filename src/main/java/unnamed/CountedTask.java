/*
 * The state of a countdown task: the counts left, the cancelled, error and completed fields, and a
 * lock object for guarding them.
 */
package unnamed;

/** Completes once it has been counted down remaining times; a count past zero is an error. */
public class CountedTask {
    public final Object lock = new Object();
    public long remaining;
    public boolean cancelled;
    public Exception error;
    public boolean completed;

    public CountedTask(long remaining) {
        this.remaining = remaining;
    }

    public void complete() {
        completed = true;
    }
}
