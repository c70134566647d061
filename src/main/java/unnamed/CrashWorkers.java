/*
 * Holds one BackgroundWorker over a fresh WorkerExecutor, created along with the object.
 */
package unnamed;

/** The crash reporter's workers; common runs its bookkeeping. */
public final class CrashWorkers {
    public final BackgroundWorker common = new BackgroundWorker(new WorkerExecutor());
}
