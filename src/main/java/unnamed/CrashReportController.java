/*
 * Holds the crash reporter's file store, session reporter, consent arbiter and worker, together
 * with task sources that the app's calls complete. checkState removes the app-exception markers,
 * reportAction carries the app's send-or-delete answer, and unsentReports carries whether any
 * reports were waiting.
 */
package unnamed;

import com.google.android.gms.tasks.TaskCompletionSource;

import java.io.File;
import java.io.FilenameFilter;

/** The crash reporter's controller: its files, reports, consent and worker. */
public class CrashReportController {
    /** Marker files of app exceptions start with ".ae". */
    public static final FilenameFilter reportMarkerFilter = (dir, name) -> name.startsWith(".ae");
    public final CrashFileStore fileStore;
    public final SessionReporter sessionReporter;
    public final DataCollectionArbiter dataCollectionArbiter;
    public final BackgroundWorker worker;
    public final TaskCompletionSource<Void> unsentReportsHandled = new TaskCompletionSource<>();

    public CrashReportController(CrashFileStore fileStore, SessionReporter sessionReporter,
            DataCollectionArbiter dataCollectionArbiter, BackgroundWorker worker) {
        this.fileStore = fileStore;
        this.sessionReporter = sessionReporter;
        this.dataCollectionArbiter = dataCollectionArbiter;
        this.worker = worker;
    }

    /** Clears the app-exception marker files left by earlier runs before reports are sent. */
    public void checkState() {
        // Matches only files directly inside commonDir, so markers inside session subfolders are
        // left; a missing directory lists as null, which safeList turns into an empty list.
        for (File marker : CrashFileStore.safeList(fileStore.commonDir.listFiles(reportMarkerFilter))) {
            // A delete that fails is ignored, and the loop goes on to the next marker.
            marker.delete();
        }
    }

    /** The app's answer about unsent reports: true sends them, false deletes them. */
    public final TaskCompletionSource<Boolean> reportAction = new TaskCompletionSource<>();
    /** Whether unsent reports exist; only the first check gets it (unsentReportsChecked). */
    public final TaskCompletionSource<Boolean> unsentReports = new TaskCompletionSource<>();
    public final java.util.concurrent.atomic.AtomicBoolean unsentReportsChecked = new java.util.concurrent.atomic.AtomicBoolean();
}
