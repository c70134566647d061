/*
 * Pairs a receiver with the context it registered with. In the key-map role the other fields start
 * empty: pending holds null, snapshot holds null with its mark false, target is null and internal
 * is false.
 */
package unnamed;

/** A registered receiver and the context it is registered with. */
public class StatsHolder {
    public final Object context;
    public final Object receiver;

    public StatsHolder(Object context, Object receiver) {
        this.context = context;
        this.receiver = receiver;
    }

    /** Key-map role: the write task waiting to run, the marked StatsSnapshot, the ReportTarget it goes to, and whether the keys are internal. */
    public final java.util.concurrent.atomic.AtomicReference<Object> pending = new java.util.concurrent.atomic.AtomicReference<>();
    /**
     * Reference and mark are read and swapped together, so a compareAndSet succeeds only when both
     * match what the caller expects.
     */
    public final java.util.concurrent.atomic.AtomicMarkableReference<StatsSnapshot> snapshot = new java.util.concurrent.atomic.AtomicMarkableReference<>(null, false);
    public Object target;
    public boolean internal;
}
