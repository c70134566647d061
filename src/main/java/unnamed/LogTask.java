/*
 * Appends a line to the reporter's log list when it runs.
 */
package unnamed;

/** Adds a line to the crash log, stamped with the ms since the reporter started. */
public final class LogTask implements Runnable {
    public final ReportController core;
    public final long elapsed;
    public final String message;

    public LogTask(ReportController core, long elapsed, String message) {
        this.core = core;
        this.elapsed = elapsed;
        this.message = message;
    }

    @Override
    public void run() {
        // The line is elapsed, a space, then the message; for example, 1500 and started give "1500
        // started".
        core.log.add(elapsed + " " + message);
    }
}
