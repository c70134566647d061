/*
 * Plain holder for two pending values, each an AtomicMarkableReference whose mark flags a value
 * not yet written, kept alongside the untyped objects that write them. Both references start null
 * and unmarked, so no value is pending at first.
 */
package unnamed;

/** The crash reporter's user-metadata holder that ReportTargetFunction takes. */
public class ReportTarget {
    /** The session metadata writer (a StatsReporter). */
    public Object store;
    /** The user id, marked while not yet written. */
    public final java.util.concurrent.atomic.AtomicMarkableReference<String> userIdRef = new java.util.concurrent.atomic.AtomicMarkableReference<>(null, false);

    /** The worker holder the user id is persisted through (a ComposeRequest whose dispatcher is the Dispatcher). */
    public Object worker;

    /** Key-value role: the value waiting to be written (marked while unwritten), the ValueReporter, and the session name. */
    public final java.util.concurrent.atomic.AtomicMarkableReference<String> pendingString = new java.util.concurrent.atomic.AtomicMarkableReference<>(null, false);
    public Object reporter;
    public Object name;
}
