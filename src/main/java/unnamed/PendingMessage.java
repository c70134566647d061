/*
 * Holds a push message and its arrival time together as one immutable pair until a listener takes
 * it.
 */
package unnamed;

/** A push message waiting for a listener, with when it arrived (elapsed ms). */
public class PendingMessage {
    public final IncomingMessage message;
    public final long receivedAt;

    public PendingMessage(IncomingMessage message, long receivedAt) {
        this.message = message;
        this.receivedAt = receivedAt;
    }
}
