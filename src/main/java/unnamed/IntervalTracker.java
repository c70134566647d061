/*
 * A mutable count of elapsed milliseconds, plus a holder for the object to refresh.
 */
package unnamed;

/** Time counted since the last refresh; state.target is the FlagHolder told to refresh. */
public class IntervalTracker {
    public long elapsedMs;
    public final Ref state = new Ref();

    public static class Ref {
        public Object target;
    }
}
