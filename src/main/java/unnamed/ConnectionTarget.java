/*
 * A mutable destination record whose priority starts at DEFAULT. withPriority builds a new
 * instance instead of changing this one, and builder starts a new ContextBuilder.
 */
package unnamed;

/** Where a transport's events go (backend, extras, priority); its users add the members they read. */
public final class ConnectionTarget {

    public TransportPriority priority = TransportPriority.DEFAULT;
    /** The name of the backend that uploads the events. */
    public String backendName;

    /** A copy of this destination with another priority (the fields added later copy too). */
    public ConnectionTarget withPriority(TransportPriority priority) {
        ConnectionTarget target = new ConnectionTarget();
        target.priority = priority;
        target.backendName = backendName;
        // extras is shared with the copy, not cloned, so a change to the bytes shows in both
        // instances.
        target.extras = extras;
        return target;
    }

    /** Backend-specific bytes (endpoint and key), or null. */
    public byte[] extras;

    public static ContextBuilder builder() {
        return new ContextBuilder();
    }
}
