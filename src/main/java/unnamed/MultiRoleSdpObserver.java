/*
 * Reports whether the far end's session description was set for a send-video action. Success logs
 * and finishes the action normally; failure logs the error text and finishes the action with a
 * state code. The action is read from the wrapper's secondary field at each callback.
 */
package unnamed;

/** Hears whether a description was set; kind 9: the far end's description for a send-video action. */
public final class MultiRoleSdpObserver implements SetResultCallback {
    public final int kind;
    public final MultiRoleWrapper wrapper;

    public MultiRoleSdpObserver(int kind, MultiRoleWrapper wrapper) {
        this.kind = kind;
        this.wrapper = wrapper;
    }

    @Override
    public void onSetSuccess() {
        SendVideoAction action = (SendVideoAction) wrapper.secondary;
        Logger.info(action.call.logPrefix() + "CallActionSendVideo: accept: remote description is set");
        action.finish();
    }

    @Override
    public void onSetFailure(String error) {
        SendVideoAction action = (SendVideoAction) wrapper.secondary;
        Logger.error(action.call.logPrefix() + "CallActionSendVideo: accept: set remote description failed: " + error);
        // Unlike the success path, failure ends through finishWithState and passes the action the
        // state 4.
        action.finishWithState(4);
    }
}
