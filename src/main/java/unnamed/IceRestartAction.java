/*
 * A CallAction for an ICE restart that adds nothing beyond its call.
 */
package unnamed;

/** Restarts ICE with a new offer from the far end. */
public final class IceRestartAction extends CallAction {
    public IceRestartAction(CallSession call) {
        super(call);
    }
}
