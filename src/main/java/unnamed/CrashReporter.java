/*
 * Lazily creates one reporter for the whole process; instance() is synchronized, so concurrent
 * first calls build only one.
 */
package unnamed;

/** The crash reporter the app uses; core does the work. */
public final class CrashReporter {
    static CrashReporter instance;

    public final ReportController core;

    CrashReporter(ReportController core) {
        this.core = core;
    }

    public static synchronized CrashReporter instance() {
        if (instance == null) {
            instance = new CrashReporter(new ReportController(new MetadataStore(null)));
        }
        return instance;
    }
}
