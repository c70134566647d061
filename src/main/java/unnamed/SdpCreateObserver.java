/*
 * An SdpObserver that records outcomes instead of acting on them. A created description lands in
 * created, and a create or set failure message lands in error, where whoever holds sink can read
 * them later.
 */
package unnamed;

import com.voximplant.webrtc.SdpObserver;
import com.voximplant.webrtc.SessionDescription;

/** Hears SDP operations of the connectivity-check peer for sink (a CallEventSink); created is the SDP made. */
public class SdpCreateObserver implements SdpObserver {
    public final Object sink;
    public SessionDescription created;
    public String error;

    public SdpCreateObserver(Object sink) {
        this.sink = sink;
    }

    @Override
    public void onCreateSuccess(SessionDescription description) {
        created = description;
    }

    @Override
    public void onSetSuccess() {
    }

    @Override
    public void onCreateFailure(String error) {
        // Create and set failures share one field, so a later failure overwrites an earlier
        // message.
        this.error = error;
    }

    @Override
    public void onSetFailure(String error) {
        this.error = error;
    }
}
