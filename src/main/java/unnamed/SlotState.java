/*
 * Holds a slot layout's reuse policy and the session of the node it is attached to.
 */
package unnamed;

/** A slot layout's state: its reuse policy and the session of the node it is attached to. */
public class SlotState {
    public final SlotReusePolicy reusePolicy;
    public SlotSession session;

    public SlotState(SlotReusePolicy reusePolicy) {
        this.reusePolicy = reusePolicy;
    }

    public SlotSession requireSession() {
        // session stays null until a node attaches it, so any call made before that fails here.
        if (session == null) {
            throw new IllegalStateException("SlotState is not attached to a node");
        }
        return session;
    }
}
