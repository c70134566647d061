/*
 * Lets callers read the session description from any message type that carries one.
 */
package unnamed;

import com.voximplant.webrtc.SessionDescription;

/** An incoming signalling message that carries a session description. */
public interface DescriptionRequest {
    SessionDescription getSessionDescription();
}
