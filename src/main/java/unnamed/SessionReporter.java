/*
 * Sends stored crash reports off the calling thread. sendReports queues one task on the given
 * executor. That task lists the store's priority report files and then its regular ones, skips any
 * that belong to the open session, and records and deletes each of the others.
 */
package unnamed;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;

/** Turns crash events into reports and keeps them in its report store. */
public class SessionReporter {
    public final Object reportStore;

    public SessionReporter(Object reportStore) {
        this.reportStore = reportStore;
    }

    /** The reports handed to the transport so far. */
    public final List<File> sentReports = new ArrayList<>();

    /**
     * On the executor, hands every stored report (priority ones first) to the transport and
     * removes it from the store. The session id, when given, is the open session to leave alone.
     */
    public void sendReports(String sessionId, Executor executor) {
        executor.execute(() -> {
            // reportStore is typed as Object, so this cast is what fixes its real type; a store of
            // any other class fails here with ClassCastException.
            CrashFileStore store = ((ReportPersistence) reportStore).fileStore;
            // Priority files go in first, so they come earlier in the loop. listFiles returns null
            // for a directory it cannot read, so both results pass through
            // CrashFileStore.safeList.
            List<File> files = new ArrayList<>(CrashFileStore.safeList(store.priorityReportsDir.listFiles()));
            files.addAll(CrashFileStore.safeList(store.reportsDir.listFiles()));
            for (File file : files) {
                // A file whose name contains the open session's id is neither recorded nor
                // deleted, so that session's report stays in the store.
                if (sessionId != null && file.getName().contains(sessionId)) {
                    continue;
                }
                // The task runs on the executor's thread while other threads may read this plain
                // ArrayList, hence the lock.
                synchronized (sentReports) {
                    sentReports.add(file);
                }
                file.delete();
            }
        });
    }
}
