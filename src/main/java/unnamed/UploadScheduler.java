/*
 * Holds only the TransportBundle it schedules for, set once in the constructor.
 */
package unnamed;

/** Schedules uploads for one transport (MultiTaskRunnable 0 uploads it at once). */
public final class UploadScheduler {
    public final TransportBundle transport;

    public UploadScheduler(TransportBundle transport) {
        this.transport = transport;
    }
}
