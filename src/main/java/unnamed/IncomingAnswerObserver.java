/*
 * Finishes accepting an incoming call once its SDP answer has become the local description. On
 * success, the owning call records the answer and sends acceptCall over signaling with its id,
 * extra headers and the SDP. Only after that may ICE candidates go out. On failure, the call is
 * failed.
 */
package unnamed;

import com.voximplant.webrtc.SessionDescription;

import java.util.Map;

/**
 * Hears whether an incoming call's answer was set as the local description; once it is, sends
 * it to the server ("acceptCall": call id, custom headers, SDP).
 */
public final class IncomingAnswerObserver implements DescriptionObserver {
    public final TaggedDelegate delegate;
    public final SessionDescription answer;

    public IncomingAnswerObserver(TaggedDelegate delegate, SessionDescription answer) {
        this.delegate = delegate;
        this.answer = answer;
    }

    @Override
    public void onSetSuccess() {
        // The call is reached through the delegate's holder; the cast requires it to be an
        // incoming call.
        CallSession call = (IncomingCallSession) ((DelegateHolder) delegate.target).owner;
        Logger.info(call.logPrefix().concat("CallIn: start: local description is set"));
        call.rememberSdp(answer.description);
        Map<String, String> headers = CallSession.toHeaderMap(call.extraHeaders(), false);
        SignalingRequest request = new SignalingRequest();
        request.method = "acceptCall";
        request.params.add(call.callId);
        request.params.add(headers);
        request.params.add(answer.description);
        call.signaling.send(request);
        // Set only after acceptCall is sent, so no candidate goes out before the answer.
        call.canSendCandidates = true;
    }

    @Override
    public void onSetFailure(String error) {
        CallSession call = (IncomingCallSession) ((DelegateHolder) delegate.target).owner;
        Logger.error(call.logPrefix() + "CallIn: start: set local description failed: " + error);
        call.fail();
    }
}
