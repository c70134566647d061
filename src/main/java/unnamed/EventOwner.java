/*
 * Holds the handler that receives each EventPayload relayed to it.
 */
package unnamed;

/** Handles the events a relay passes. */
public class EventOwner {
    public interface Handler {
        void handle(EventPayload payload);
    }

    public final Handler handler;

    public EventOwner(Handler handler) {
        this.handler = handler;
    }
}
