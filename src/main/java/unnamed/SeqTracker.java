package unnamed;

/** Counts the requests answered (b: one more). */
public final class SeqTracker {
    public static int answered;

    public static void b() {
        answered++;
    }
}
