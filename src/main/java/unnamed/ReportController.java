/*
 * Holds the crash reporter's shared state: the metadata store, the workers, the start time, the
 * log lines and the recorded errors, plus the report controller and the previous-crash flag, which
 * are set later.
 */
package unnamed;

/** The crash reporter's core; ThreeArgumentTask names it CoreController. */
public class ReportController {
    public final MetadataStore metadata;
    public final CrashWorkers workers = new CrashWorkers();
    /** When the reporter started (ms); log lines carry the time since. */
    public final long startTime = System.currentTimeMillis();
    /** The session's log lines and recorded errors. */
    public final java.util.List<String> log = new java.util.concurrent.CopyOnWriteArrayList<>();
    /**
     * Copy-on-write lists let several threads add entries while others iterate, at the cost of
     * copying the list on every add.
     */
    public final java.util.List<Throwable> nonFatals = new java.util.concurrent.CopyOnWriteArrayList<>();
    public final java.util.List<Throwable> fatals = new java.util.concurrent.CopyOnWriteArrayList<>();

    public ReportController(MetadataStore metadata) {
        this.metadata = metadata;
    }

    /** The report files' controller; set once the reporter's files are set up. */
    public CrashReportController controller;
    /** Set when the previous run ended in a crash. */
    public boolean didCrashOnPreviousExecution;
}
