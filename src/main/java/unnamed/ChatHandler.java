/*
 * A single-method sink for subscription events; the implementer chooses how each event is handled.
 */
package unnamed;

/** Takes subscription events posted to it (DispatchRunnable 26). */
public interface ChatHandler {
    void handleEvent(SubscriptionEvent event);
}
