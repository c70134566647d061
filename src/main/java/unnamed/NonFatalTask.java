/*
 * When run, adds one throwable to the report controller's non-fatal list; the same error added
 * twice is stored twice.
 */
package unnamed;

/** Kind 0: records a non-fatal error in the current session. */
public final class NonFatalTask implements Runnable {
    public final ReportController core;
    public final Throwable error;
    public final int kind;

    public NonFatalTask(ReportController core, Throwable error, int kind) {
        this.core = core;
        this.error = error;
        this.kind = kind;
    }

    @Override
    public void run() {
        core.nonFatals.add(error);
    }
}
