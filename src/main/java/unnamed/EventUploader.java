/*
 * Drains the scheduler's store. connect finds the entries whose target has the requested backend
 * name and extras, sends each list through that backend and removes it. All of this runs under the
 * scheduler's guard through advance, so it never interleaves with other store changes.
 */
package unnamed;

import android.content.Context;

import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * The transport runtime's uploader: sends the events that the event scheduler stored for a
 * destination through the backend registered under its backend name. It is also the store's
 * critical-section guard and the event store that AttemptRunnable's upload job reads.
 */
public final class EventUploader extends ChannelState implements ProgressChecker {
    public final EventScheduler scheduler;
    public final TransportBackendRegistry backends;

    public EventUploader(Context context, EventScheduler scheduler, TransportBackendRegistry backends, InputMethodHolder workScheduler) {
        this.context = context;
        this.executor = this;
        this.handlerQueue = this;
        this.holder = workScheduler;
        this.scheduler = scheduler;
        this.backends = backends;
    }

    /**
     * Sends the events stored for the target's backend and extras (whatever their priority) and
     * drops them from the store; a failed send keeps them and throws SyncException, so the upload
     * job runs again.
     */
    @Override
    public void connect(ConnectionTarget target, int attempt) {
        // Extras are compared with Arrays.equals, so equal contents match and two null arrays
        // match; a request for backend A with extras [1] sends A/[1] but not A/[2].
        advance(() -> {
            Iterator<Map.Entry<ConnectionTarget, List<TransportEvent>>> entries = scheduler.store.entrySet().iterator();
            while (entries.hasNext()) {
                Map.Entry<ConnectionTarget, List<TransportEvent>> entry = entries.next();
                ConnectionTarget stored = entry.getKey();
                if (stored.backendName.equals(target.backendName) && Arrays.equals(stored.extras, target.extras)) {
                    // A failed send throws before removal, so this entry and the ones after it
                    // stay stored, while entries already sent are gone.
                    if (!backends.getBackend(target.backendName).send(entry.getValue())) {
                        throw new SyncException("Could not upload to " + target.backendName + ", attempt " + attempt);
                    }
                    // Removal goes through the iterator, because removing from the map directly
                    // during iteration would throw ConcurrentModificationException.
                    entries.remove();
                }
            }
        });
    }

    @Override
    public void advance(Runnable task) {
        // The task holds the guard's lock, so it cannot overlap any other section run through that
        // guard.
        scheduler.guard.runCritical(task);
    }

    /** Stored events carry no time, so none is too old to upload. */
    @Override
    public void cleanUp() {
    }
}
