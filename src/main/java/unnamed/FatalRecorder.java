/*
 * Holds a static helper that adds a fatal error directly to the crash reporter's list of fatals.
 */
package unnamed;

public final class FatalRecorder {
    private FatalRecorder() {
    }

    /** Records a fatal error at once, on the caller's thread, as the app may not live on. */
    public static void record(Throwable error) {
        CrashReporter.instance().core.fatals.add(error);
    }
}
