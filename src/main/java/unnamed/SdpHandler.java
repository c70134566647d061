/*
 * An abstract base for SdpObserver implementations that fixes only a log tag; subclasses supply
 * every callback.
 */
package unnamed;

import com.voximplant.webrtc.SdpObserver;

/** A peer connection's SDP observer; logTag starts its log lines. */
public abstract class SdpHandler implements SdpObserver {
    public final String logTag;

    protected SdpHandler(String logTag) {
        this.logTag = logTag;
    }
}
