/*
 * Holds a postponed re-INVITE's remote description until the call can apply it, and can then take
 * itself off the call's pending queue.
 */
package unnamed;

import com.voximplant.webrtc.SessionDescription;

/** A re-INVITE that arrived while the call waited for an ICE restart: applied once the wait ends. */
public class DeferredReInviteAction extends ReInviteAction {
    public final CallSession session;
    public final SessionDescription description;

    public DeferredReInviteAction(CallSession session, SessionDescription description) {
        super(session);
        this.session = session;
        this.description = description;
        // The description is also stored in the inherited remoteDescription, so ReInviteAction
        // code sees the same value.
        this.remoteDescription = description;
    }

    /** Leaves the call's queue of waiting actions. */
    public void release() {
        // release only dequeues this action; it neither applies nor discards the description.
        session.pendingActions.remove(this);
    }
}
