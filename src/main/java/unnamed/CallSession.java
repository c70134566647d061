package unnamed;

import java.util.HashMap;
import java.util.Map;

/** One call of the calling SDK: its id, signalling, peer connection and headers. */
public class CallSession {
    public final String callId;
    public final SignalingChannel signaling;
    public final PeerConnectionClient peerConnection;
    public final Map<String, String> headers = new HashMap<>();
    /** The last local or remote SDP the call worked with. */
    public String sdp;
    /** 1 not started, 4 reconnecting, 5 ended. */
    public int state;
    public CallEnvironment environment;
    /** The video the app asked the call to send. */
    public final VideoFlags videoState = new VideoFlags();
    public com.voximplant.webrtc.SessionDescription remoteDescription;
    /** Actions waiting behind the running one. */
    public final java.util.ArrayList<CallAction> pendingActions = new java.util.ArrayList<>();
    /** The action whose re-INVITE is under way. */
    public CallAction reinviteAction;

    public CallSession(String callId, SignalingChannel signaling, PeerConnectionClient peerConnection) {
        this.callId = callId;
        this.signaling = signaling;
        this.peerConnection = peerConnection;
    }

    /** The extra headers the app gave the call. */
    public Map<String, String> extraHeaders() {
        return headers;
    }

    public void rememberSdp(String sdp) {
        this.sdp = sdp;
    }

    public String logPrefix() {
        return "Call [" + callId + "] ";
    }

    /**
     * The headers as the server takes them: custom ones (named "X-...") only, unless all are
     * asked for. A null map gives an empty one.
     */
    public static Map<String, String> toHeaderMap(Map<String, String> headers, boolean all) {
        HashMap<String, String> map = new HashMap<>();
        if (headers != null) {
            for (Map.Entry<String, String> e : headers.entrySet()) {
                if (all || e.getKey().startsWith("X-")) {
                    map.put(e.getKey(), e.getValue());
                }
            }
        }
        return map;
    }

    /** What the call sends and receives; answers are created with it. */
    public CallMediaOptions mediaOptions;
    public boolean failed;

    /** The call could not go on (e.g. no local description). */
    public void fail() {
        failed = true;
    }
}
