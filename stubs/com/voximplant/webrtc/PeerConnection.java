// Stand-in for the WebRTC library API (com.voximplant.webrtc, a native library): only the members the app calls; no media, no drawing.
package com.voximplant.webrtc;

import java.util.ArrayList;
import java.util.List;

public class PeerConnection {
    private final List<RtpTransceiver> transceivers = new ArrayList<>();
    private SessionDescription remoteDescription;
    private SessionDescription localDescription;
    /** The remote candidates taken, in order. */
    public final List<IceCandidate> remoteCandidates = new ArrayList<>();

    /** The connection's transceivers; here the live list, so a test sets up the media lines. */
    public List<RtpTransceiver> getTransceivers() {
        return transceivers;
    }

    /** Keeps the far end's description and tells the observer at once; a missing one fails. */
    public void setRemoteDescription(SdpObserver observer, SessionDescription sdp) {
        if (sdp == null || sdp.description == null) {
            observer.onSetFailure("SessionDescription is NULL.");
            return;
        }
        remoteDescription = sdp;
        observer.onSetSuccess();
    }

    /** Answers the far end's offer at once (here the answer repeats its lines); without one it fails. */
    public void createAnswer(SdpObserver observer) {
        if (remoteDescription == null) {
            observer.onCreateFailure("remote description is not set");
            return;
        }
        observer.onCreateSuccess(new SessionDescription(SessionDescription.Type.ANSWER, remoteDescription.description));
    }

    /** Keeps this side's description and tells the observer at once; a missing one fails. */
    public void setLocalDescription(SdpObserver observer, SessionDescription sdp) {
        if (sdp == null || sdp.description == null) {
            observer.onSetFailure("SessionDescription is NULL.");
            return;
        }
        localDescription = sdp;
        observer.onSetSuccess();
    }

    /** Takes a remote candidate; before the remote description is set it is refused. */
    public boolean addIceCandidate(IceCandidate candidate) {
        if (remoteDescription == null) {
            return false;
        }
        remoteCandidates.add(candidate);
        return true;
    }

    public enum IceConnectionState {
        NEW,
        CHECKING,
        CONNECTED,
        COMPLETED,
        FAILED,
        DISCONNECTED,
        CLOSED
    }

    public enum SignalingState {
        STABLE,
        HAVE_LOCAL_OFFER,
        HAVE_LOCAL_PRANSWER,
        HAVE_REMOTE_OFFER,
        HAVE_REMOTE_PRANSWER,
        CLOSED
    }

    public enum IceGatheringState {
        NEW,
        GATHERING,
        COMPLETE
    }

    /** A STUN or TURN server: one URL and its credentials. */
    public static class IceServer {
        public final String uri;
        public final String username;
        public final String password;

        public IceServer(String uri, String username, String password) {
            this.uri = uri;
            this.username = username;
            this.password = password;
        }
    }

    public enum TcpCandidatePolicy { ENABLED, DISABLED }

    public enum BundlePolicy { BALANCED, MAXBUNDLE, MAXCOMPAT }

    public enum RtcpMuxPolicy { NEGOTIATE, REQUIRE }

    public enum ContinualGatheringPolicy { GATHER_ONCE, GATHER_CONTINUALLY }

    public enum KeyType { RSA, ECDSA }

    /** The settings a peer connection is created with. */
    public static class RTCConfiguration {
        public final List<IceServer> iceServers;
        public TcpCandidatePolicy tcpCandidatePolicy = TcpCandidatePolicy.ENABLED;
        public BundlePolicy bundlePolicy = BundlePolicy.BALANCED;
        public RtcpMuxPolicy rtcpMuxPolicy = RtcpMuxPolicy.REQUIRE;
        public ContinualGatheringPolicy continualGatheringPolicy = ContinualGatheringPolicy.GATHER_ONCE;
        public KeyType keyType = KeyType.ECDSA;

        public RTCConfiguration(List<IceServer> iceServers) {
            this.iceServers = iceServers;
        }
    }

    /** The bitrate bounds last set (bps; null = unchanged). */
    public Integer minBitrate, currentBitrate, maxBitrate;

    /** Delivers a stats report at once (an empty one here). */
    public void getStats(RTCStatsCollectorCallback callback) {
        callback.onStatsDelivered(new RTCStatsReport());
    }

    public boolean setBitrate(Integer min, Integer current, Integer max) {
        minBitrate = min;
        currentBitrate = current;
        maxBitrate = max;
        return true;
    }

    /** Offers this side's media at once (an empty description); ICE restart changes nothing here. */
    public void createOffer(SdpObserver observer) {
        observer.onCreateSuccess(new SessionDescription(SessionDescription.Type.OFFER, "v=0\r\n"));
    }
}
