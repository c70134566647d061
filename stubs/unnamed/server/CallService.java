// Stands in for the calling cloud's far end of calls (part of the gateway stand-in): it answers, echoes SIP INFO and places calls to logged-in users.
package unnamed.server;

import com.voximplant.webrtc.PeerConnection;
import com.voximplant.webrtc.SdpObserver;
import com.voximplant.webrtc.SessionDescription;

import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;

import org.java_websocket.WebSocket;

/**
 * The gateway hands it every payload. createCall is answered at once: handleCallControl
 * "ringing", "connected" (with an SDP answer computed from the offer), the far end's ICE
 * candidate (handleSIPInfo sdpfrag) and "audioStarted"; a call to "callback" fails (486) and the
 * caller gets an incoming call instead. acceptCall is answered with "connected" and the
 * candidate. sendSIPInfo other than candidates comes back as handleSIPInfo; ReInvite is answered
 * with handleAcceptReinvite (an SDP answer computed from its offer). placeCall sends
 * handleIncomingConnection (call ids "in-1", "in-2"...) with an offer. The far end of a call to
 * "no-candidate" sends no candidate, so that call's ICE never connects.
 */
public final class CallService {
    /** Gateway.sendPayload. */
    public interface Sender {
        void send(WebSocket socket, String name, Object... params);
    }

    private final Sender sender;
    private final AtomicInteger placed = new AtomicInteger();
    /** The socket each user last logged in on. */
    private final Map<String, WebSocket> users = new ConcurrentHashMap<>();
    /** The call requests taken, as "name [params...]". */
    public final List<String> received = new CopyOnWriteArrayList<>();

    CallService(Sender sender) {
        this.sender = sender;
    }

    void onPayload(WebSocket socket, String name, List params) {
        if (name.startsWith("login")) {
            users.put(String.valueOf(params.get(0)), socket);
            return;
        }
        if (!name.matches("createCall|acceptCall|rejectCall|disconnectCall|sendSIPInfo|ReInvite")) {
            return;
        }
        received.add(name + " " + params);
        String callId = String.valueOf(params.get("createCall".equals(name) ? 3 : 0));
        Map<Object, Object> none = Collections.emptyMap();
        if ("createCall".equals(name) && "callback".equals(params.get(1))) {
            sender.send(socket, "handleConnectionFailed", callId, 486, "Busy here, calling back", none);
            placeCall(user(socket), none);
        } else if ("createCall".equals(name)) {
            // Ringing, connected and audioStarted go out back to back at once, with no far end
            // deciding to answer, as a real callee would.
            sender.send(socket, "handleCallControl", callId, "ringing", none);
            sender.send(socket, "handleCallControl", callId, "connected", none, sdp(true, (String) params.get(8)));
            if (!"no-candidate".equals(params.get(1))) {
                sendCandidate(socket, callId);
            }
            sender.send(socket, "handleCallControl", callId, "audioStarted", none);
        } else if ("acceptCall".equals(name)) {
            sender.send(socket, "handleCallControl", callId, "connected", none);
            sendCandidate(socket, callId);
        } else if ("sendSIPInfo".equals(name) && !"sdpfrag".equals(params.get(2))) {
            // Any SIP INFO other than an sdpfrag candidate is sent straight back to the sending
            // socket, where a real call would deliver it to the other party.
            sender.send(socket, "handleSIPInfo", params.toArray());
        } else if ("ReInvite".equals(name)) {
            sender.send(socket, "handleAcceptReinvite", callId, none, sdp(true, (String) params.get(2)));
        }
    }

    /** Calls user (on the socket of its last login) from "far-end"; returns the call id, or null if it never logged in. */
    public String placeCall(String user, Map<?, ?> headers) {
        WebSocket socket = users.get(user);
        if (socket == null) {
            return null;
        }
        String callId = "in-" + placed.incrementAndGet();
        sender.send(socket, "handleIncomingConnection", callId, "far-end", "Far End", headers, sdp(false, null));
        return callId;
    }

    private String user(WebSocket socket) {
        for (Map.Entry<String, WebSocket> entry : users.entrySet()) {
            if (entry.getValue() == socket) {
                return entry.getKey();
            }
        }
        return null;
    }

    private void sendCandidate(WebSocket socket, String callId) {
        sender.send(socket, "handleSIPInfo", callId, "voximplant", "sdpfrag", "[[0,\"a=candidate:1 1 udp 2122260223 127.0.0.1 40000 typ host generation 0\"]]", Collections.emptyMap());
    }

    /** The far end's SDP: an answer to offer, or an offer of audio. */
    private static String sdp(boolean answer, String offer) {
        PeerConnection peer = new PeerConnection();
        Description made = new Description();
        if (answer) {
            peer.setRemoteDescription(made, new SessionDescription(SessionDescription.Type.OFFER, offer));
            peer.createAnswer(made);
        } else {
            peer.createOffer(made);
        }
        return made.description.description;
    }

    private static final class Description implements SdpObserver {
        SessionDescription description;

        public void onCreateSuccess(SessionDescription description) {
            this.description = description;
        }

        public void onSetSuccess() {
        }

        public void onCreateFailure(String error) {
        }

        public void onSetFailure(String error) {
        }
    }
}
