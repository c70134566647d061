/*
 * An abstract base for an uploader whose fields are all untyped, so each user casts them to the
 * role the class comment gives. Subclasses supply connect, which gets the destination and the try
 * count.
 */
package unnamed;

/**
 * The transport's uploader (AttemptRunnable's default mode runs one upload job on it): executor is
 * the store's critical-section guard, handlerQueue the event store, holder the work scheduler
 * that runs a job again later. The backend upload itself is connect.
 */
public abstract class ChannelState {
    public Object context;
    public Object executor;
    public Object handlerQueue;
    public Object holder;

    /** Uploads the events stored for target; attempt counts the tries. */
    public abstract void connect(ConnectionTarget target, int attempt);
}
