/*
 * Fans out in-call structured payloads: onCallPayload gives the call id and payload to each
 * listener in registration order, on the calling thread rather than on executor.
 */
package unnamed;

import java.util.HashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.function.BiConsumer;

/** Structured in-call messages: payloads are handled on executor and go to every listener with their call id. */
public class MessagingService {
    /**
     * A single thread, so submitted tasks run one at a time in submission order.
     */
    public final ExecutorService executor = Executors.newSingleThreadExecutor();
    /** The calls that sent structured messages. */
    public final CopyOnWriteArrayList<CallSession> subscribers = new CopyOnWriteArrayList<>();
    /**
     * Copy-on-write, so listeners can be added or removed while a payload is being delivered; each
     * loop walks a snapshot.
     */
    public final CopyOnWriteArrayList<BiConsumer<String, HashMap<String, Object>>> listeners = new CopyOnWriteArrayList<>();

    public void onCallPayload(String callId, HashMap<String, Object> payload) {
        for (BiConsumer<String, HashMap<String, Object>> listener : listeners) {
            listener.accept(callId, payload);
        }
    }
}
