/*
 * Pairs an event transport with the upload destination it sends to.
 */
package unnamed;

/** A transport of events and the upload destination it sends to. */
public final class TransportBundle {
    public final Object connectionTarget;

    public TransportBundle(ConnectionTarget connectionTarget) {
        this.connectionTarget = connectionTarget;
    }
}
