/*
 * Drives an ICE restart for a call. start hands the work to a TaskRunner, and onFailed clears the
 * call's restarting flag before finishing the action.
 */
package unnamed;

/** The ICE-restart action of a call. */
public class IceRestartTask extends CallAction {
    public final CallSession session;

    public IceRestartTask(CallSession session) {
        super(session);
        this.session = session;
    }

    /** Set for a restart the call's reconnect asks for (CallActionTask 7), with its gathering-timeout setting. */
    public boolean forceGatheringTimeout;
    /**
     * Set only through the three-argument constructor, and false otherwise.
     */
    public boolean reconnect;

    public IceRestartTask(CallSession session, boolean forceGatheringTimeout, boolean reconnect) {
        // Chains to the one-argument constructor, so session is set before the flags.
        this(session);
        this.forceGatheringTimeout = forceGatheringTimeout;
        this.reconnect = reconnect;
    }

    /** Its turn: fetch the ICE servers and restart (TaskRunner 18). */
    @Override
    public void start() {
        new TaskRunner(18, this).run();
    }

    public void onFailed() {
        // Cleared first so the call is not left marked as restarting after the action ends.
        session.restarting = false;
        finishWithState(4);
    }
}
