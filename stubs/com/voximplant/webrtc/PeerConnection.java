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
    /** Hears state changes and candidates (the app's PeerConnectionClient); may be null. */
    public Observer observer;
    private SignalingState signalingState = SignalingState.STABLE;
    private IceGatheringState gatheringState = IceGatheringState.NEW;
    private IceConnectionState iceState = IceConnectionState.NEW;
    /** This side's ICE credentials and host candidate port. */
    private final String ufrag = Integer.toHexString(System.identityHashCode(this));
    private final int port = 50000 + (System.identityHashCode(this) & 0x3fff);

    public interface Observer {
        void onSignalingChange(SignalingState state);

        void onIceConnectionChange(IceConnectionState state);

        void onIceGatheringChange(IceGatheringState state);

        void onIceCandidate(IceCandidate candidate);

        void onIceCandidatesRemoved(IceCandidate[] candidates);

        void onTrack(RtpTransceiver transceiver);
    }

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
        // No state check: an answer is kept even without a pending local offer, which WebRTC
        // refuses through onSetFailure.
        remoteDescription = sdp;
        setSignalingState(sdp.type == SessionDescription.Type.OFFER ? SignalingState.HAVE_REMOTE_OFFER : SignalingState.STABLE);
        observer.onSetSuccess();
        connectIce();
    }

    /**
     * Answers the far end's offer at once: its media lines with this side's ICE credentials and
     * the directions turned round; without an offer it fails.
     */
    public void createAnswer(SdpObserver observer) {
        if (remoteDescription == null) {
            observer.onCreateFailure("remote description is not set");
            return;
        }
        String[] lines = remoteDescription.description.split("\r\n", -1);
        for (int i = 0; i < lines.length; i++) {
            String line = lines[i];
            // Only the o=, ice-ufrag and sendonly/recvonly lines change, so the far end's ice-pwd,
            // codecs and mids pass through unchanged, where WebRTC builds the answer from its own
            // transceivers and credentials.
            lines[i] = line.startsWith("o=") ? "o=- " + ufrag + " 2 IN IP4 127.0.0.1"
                    : line.startsWith("a=ice-ufrag:") ? "a=ice-ufrag:" + ufrag
                    : line.equals("a=sendonly") ? "a=recvonly" : line.equals("a=recvonly") ? "a=sendonly" : line;
        }
        observer.onCreateSuccess(new SessionDescription(SessionDescription.Type.ANSWER, String.join("\r\n", lines)));
    }

    /** Keeps this side's description and tells the observer at once; a missing one fails. */
    public void setLocalDescription(SdpObserver observer, SessionDescription sdp) {
        if (sdp == null || sdp.description == null) {
            observer.onSetFailure("SessionDescription is NULL.");
            return;
        }
        localDescription = sdp;
        setSignalingState(sdp.type == SessionDescription.Type.OFFER ? SignalingState.HAVE_LOCAL_OFFER : SignalingState.STABLE);
        observer.onSetSuccess();
        // Gathering starts with the first local description: a UDP and a TCP host candidate on 127.0.0.1.
        if (gatheringState == IceGatheringState.NEW && this.observer != null) {
            gatheringState = IceGatheringState.COMPLETE;
            this.observer.onIceGatheringChange(IceGatheringState.GATHERING);
            this.observer.onIceCandidate(new IceCandidate("0", 0, "candidate:1 1 udp 2122260223 127.0.0.1 " + port + " typ host generation 0"));
            this.observer.onIceCandidate(new IceCandidate("0", 0, "candidate:2 1 tcp 1518280447 127.0.0.1 9 typ host tcptype passive generation 0"));
            this.observer.onIceGatheringChange(IceGatheringState.COMPLETE);
        }
        connectIce();
    }

    private void setSignalingState(SignalingState state) {
        if (state != signalingState) {
            signalingState = state;
            if (observer != null) {
                observer.onSignalingChange(state);
            }
        }
    }

    /** With both descriptions set and a far-end candidate taken, ICE checks and connects (once). */
    private void connectIce() {
        if (localDescription != null && remoteDescription != null && !remoteCandidates.isEmpty() && iceState == IceConnectionState.NEW && observer != null) {
            // Never leaves CONNECTED: no COMPLETED, FAILED, DISCONNECTED or CLOSED follows,
            // whatever happens at the far end.
            iceState = IceConnectionState.CONNECTED;
            observer.onIceConnectionChange(IceConnectionState.CHECKING);
            observer.onIceConnectionChange(IceConnectionState.CONNECTED);
        }
    }

    /** Takes a remote candidate; before the remote description is set it is refused. */
    public boolean addIceCandidate(IceCandidate candidate) {
        if (remoteDescription == null) {
            return false;
        }
        remoteCandidates.add(candidate);
        connectIce();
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

    /** What the next stats report gives: audio packets received and lost, and the round trip in seconds. */
    public long packetsReceived;
    public long packetsLost;
    public double roundTripTime = 0.001;

    /** Delivers a stats report at once: 50 more audio packets received (a second of 20 ms frames), the round trip on the candidate pair. */
    public void getStats(RTCStatsCollectorCallback callback) {
        packetsReceived += 50;
        java.util.Map<String, Object> inbound = new java.util.HashMap<>();
        inbound.put("kind", "audio");
        inbound.put("packetsReceived", packetsReceived);
        inbound.put("packetsLost", packetsLost);
        RTCStatsReport report = new RTCStatsReport();
        report.getStatsMap().put("RTCInboundRTPAudioStream_0", new RTCStats("inbound-rtp", inbound));
        report.getStatsMap().put("RTCIceCandidatePair_0", new RTCStats("candidate-pair", java.util.Collections.singletonMap("currentRoundTripTime", (Object) roundTripTime)));
        // The report reaches the callback on the caller's thread before getStats returns; WebRTC
        // delivers it later on its own thread.
        callback.onStatsDelivered(report);
    }

    public boolean setBitrate(Integer min, Integer current, Integer max) {
        minBitrate = min;
        currentBitrate = current;
        maxBitrate = max;
        return true;
    }

    /**
     * Offers this side's media at once: a media line per transceiver (one audio line when there
     * is none), codecs opus, VP8 and H264; ICE restart changes nothing here.
     */
    public void createOffer(SdpObserver observer) {
        // The offer has no DTLS fingerprint, setup role, rtcp-mux or candidate lines, which
        // WebRTC's offers carry.
        StringBuilder sdp = new StringBuilder("v=0\r\no=- " + ufrag + " 2 IN IP4 127.0.0.1\r\ns=-\r\nt=0 0\r\n"
                + "a=ice-ufrag:" + ufrag + "\r\na=ice-pwd:standinstandinstandin00\r\n");
        List<RtpTransceiver> lines = new ArrayList<>(transceivers);
        if (lines.isEmpty()) {
            lines.add(new RtpTransceiver(MediaStreamTrack.MediaType.MEDIA_TYPE_AUDIO, RtpTransceiver.RtpTransceiverDirection.SEND_RECV, null));
        }
        for (int i = 0; i < lines.size(); i++) {
            RtpTransceiver line = lines.get(i);
            boolean audio = line.getMediaType() == MediaStreamTrack.MediaType.MEDIA_TYPE_AUDIO;
            sdp.append(audio ? "m=audio 9 UDP/TLS/RTP/SAVPF 111\r\n" : "m=video 9 UDP/TLS/RTP/SAVPF 96 102\r\n")
                    .append("c=IN IP4 0.0.0.0\r\na=mid:").append(line.getMid() != null ? line.getMid() : String.valueOf(i)).append("\r\na=")
                    .append(line.getDirection().name().toLowerCase().replace("_", "")).append("\r\n")
                    .append(audio ? "a=rtpmap:111 opus/48000/2\r\n" : "a=rtpmap:96 VP8/90000\r\na=rtpmap:102 H264/90000\r\n");
        }
        observer.onCreateSuccess(new SessionDescription(SessionDescription.Type.OFFER, sdp.toString()));
    }
}
