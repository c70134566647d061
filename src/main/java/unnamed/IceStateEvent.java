/*
 * A channel event that carries the call whose ICE connection timed out.
 */
package unnamed;

/** ICE did not connect in time for the call. */
public class IceStateEvent extends IceTimeoutEvent {
    public final CallSession call;

    public IceStateEvent(CallSession call) {
        this.call = call;
    }
}
