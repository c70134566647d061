/*
 * Wraps a peer connection built by a PeerFactory, keeping the factory's CallSettings and three
 * status flags. setRemoteDescription wraps sink in a new SdpCreateObserver, keeps it in observer
 * and passes it to the native call. start and close only set flags, and close also drops the
 * connection reference.
 */
package unnamed;

import com.voximplant.webrtc.PeerConnection;
import com.voximplant.webrtc.SessionDescription;

/** The connectivity check's peer connection. */
public class PeerConnectionWrapper {
    public final CallSettings settings;
    public final Flags flags = new Flags();
    public PeerConnection peerConnection;
    public SdpCreateObserver observer;

    public static class Flags {
        public boolean initialized;
        public boolean started;
        public boolean closed;
    }

    public PeerConnectionWrapper(PeerFactory factory, PeerConnection.RTCConfiguration configuration) {
        this.settings = factory.settings;
        this.peerConnection = factory.create(configuration);
    }

    /** Sets the gateway's offer; sink (a CallEventSink) is the check's side of the answer. */
    public void setRemoteDescription(SessionDescription description, CallEventSink sink) {
        observer = new SdpCreateObserver(sink);
        // Must run before close, which sets peerConnection to null.
        peerConnection.setRemoteDescription(observer, description);
    }

    public void start() {
        flags.started = true;
    }

    public void close() {
        flags.closed = true;
        peerConnection = null;
    }
}
