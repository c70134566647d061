/*
 * Binds a kind number to a target object. On completion it treats target as an IceRestartTask and
 * sets that task's session restarting flag.
 */
package unnamed;

/** Told when the peer connection has restarted ICE with the fetched servers; kind 10 for an IceRestartTask. */
public class IceServerCallback {
    public final int kind;
    public final Object target;

    public IceServerCallback(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    /** The new offer is under way: the call waits for the far end's restart answer. */
    public void onComplete() {
        ((IceRestartTask) target).session.restarting = true;
    }
}
