/*
 * The producer side of a queue that the app drains. post enqueues from any thread, since the queue
 * is concurrent, and then schedules drain on the executor. toErrorCode turns server failure codes
 * into the string codes sent to Flutter.
 */
package unnamed;

import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.Executor;

/**
 * Hands SDK events to the app on executor: events wait in queue until drain (the plugin's task
 * that reads them) runs. Login role: state is the plugin state the drain answers. Call role:
 * listener is the plugin's call handler.
 */
public class EventDispatcher {
    public final ConcurrentLinkedQueue<Object> queue = new ConcurrentLinkedQueue<>();
    public final Executor executor;
    public Runnable drain;
    public Object state;
    public Object listener;

    public EventDispatcher(Executor executor) {
        this.executor = executor;
    }

    /** Queues event and runs the drain. */
    public void post(Object event) {
        queue.add(event);
        // While no drain is set, the event stays queued and nothing is scheduled until a later
        // post finds drain set.
        if (drain != null) {
            executor.execute(drain);
        }
    }

    /** The Flutter error code for a login or token-refresh failure code of the server. */
    public static String toErrorCode(int code) {
        // Known codes map one to one, e.g. 401 gives ERROR_INVALID_PASSWORD and 701 gives
        // ERROR_TOKEN_EXPIRED; any other code, such as 500, falls through to ERROR_INTERNAL.
        switch (code) {
            case 401:
                return "ERROR_INVALID_PASSWORD";
            case 403:
                return "ERROR_ACCOUNT_FROZEN";
            case 404:
                return "ERROR_INVALID_USERNAME";
            case 408:
                return "ERROR_TIMEOUT";
            case 491:
                return "ERROR_INVALID_STATE";
            case 701:
                return "ERROR_TOKEN_EXPIRED";
            default:
                return "ERROR_INTERNAL";
        }
    }
}
