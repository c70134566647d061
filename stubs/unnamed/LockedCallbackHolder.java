// Stand-in for a Play-services holder of a callback run under its lock.
package unnamed;

public final class LockedCallbackHolder {
    public final Object lock = new Object();
    public final PendingCallback listener;

    public LockedCallbackHolder(PendingCallback listener) {
        this.listener = listener;
    }
}
