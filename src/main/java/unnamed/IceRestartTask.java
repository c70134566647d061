package unnamed;

/** The ICE-restart action of a call. */
public class IceRestartTask extends CallAction {
    public final CallSession session;

    public IceRestartTask(CallSession session) {
        super(session);
        this.session = session;
    }

    public void onFailed() {
        session.restarting = false;
        finishWithState(4);
    }
}
