/*
 * A process-wide static counter that goes up by one per countAnswered call.
 */
package unnamed;

/** Counts the requests answered (countAnswered: one more). */
public final class SeqTracker {
    public static int answered;

    public static void countAnswered() {
        answered++;
    }
}
