/*
 * Shared scheduling state: a backend registry keyed by name, and a plain HashMap store of pending
 * events grouped by target, so every read or change of the store goes through guard.
 */
package unnamed;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.logging.Logger;

/**
 * Takes transport events for their backend: decorated by the backend, then kept in store (by
 * target) for upload. Changes to the store run in guard's critical section.
 */
public class EventScheduler {
    public static final Logger LOGGER = Logger.getLogger(EventScheduler.class.getName());

    /** Backend name to its DecoratingBackend. */
    public final Map<String, Object> backendRegistry = new HashMap<>();
    public final Guard guard = new Guard();
    public final Map<ConnectionTarget, List<TransportEvent>> store = new HashMap<>();

    public static final class Guard {
        /**
         * Synchronized on the Guard instance, so only one section runs at a time; the monitor is
         * reentrant, so a section may call this again.
         */
        public synchronized void runCritical(Runnable section) {
            section.run();
        }
    }
}
