/*
 * A set-description callback that does nothing on success and logs the error on failure. handler,
 * id, sdp and kind are only stored here, for whoever holds the task.
 */
package unnamed;

import com.voximplant.webrtc.SessionDescription;

/**
 * Kind 9: waits for the local SDP id/sdp of handler to be set; a failure is logged.
 */
public class SdpTask implements SetResultCallback {
    public final Object handler;
    public final String id;
    public final SessionDescription sdp;
    public final int kind;

    public SdpTask(Object handler, String id, SessionDescription sdp, int kind) {
        this.handler = handler;
        this.id = id;
        this.sdp = sdp;
        this.kind = kind;
    }

    @Override
    public void onSetSuccess() {
    }

    @Override
    public void onSetFailure(String error) {
        Logger.error("local sdp is not set: " + error);
    }
}
