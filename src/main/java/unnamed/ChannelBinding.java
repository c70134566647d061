package unnamed;

/**
 * One class for several roles, like the code's other merged classes. Player role: c the
 * component listener (a SessionHolder). Call role (kind 11): told whether the incoming call's
 * offer was applied to c (the IncomingCallSession); d is the session answering.
 */
public class ChannelBinding implements SetResultCallback {
    public final Object c;
    public final Object d;
    public final boolean flag;
    public final int kind;
    public String error;

    public ChannelBinding(Object c, Object d, boolean flag, int kind) {
        this.c = c;
        this.d = d;
        this.flag = flag;
        this.kind = kind;
    }

    @Override
    public void onSetSuccess() {
        Logger2.info(((CallSession) c).logPrefix() + "remote offer is set");
    }

    @Override
    public void onSetFailure(String error) {
        this.error = error;
        Logger2.error(((CallSession) c).logPrefix() + "remote offer is not set: " + error);
    }
}
