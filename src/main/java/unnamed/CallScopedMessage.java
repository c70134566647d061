/*
 * Reads the call id from the first message parameter so handlers can route a message to its call.
 */
package unnamed;

/** A signalling message scoped to one call; params.get(0) is the call id. */
public class CallScopedMessage extends EventMessage {

    /** The call id, or null when params is empty. */
    public String getCallId() {
        return params == null || params.isEmpty() ? null : (String) params.get(0);
    }
}
