/*
 * Immutable wrapper around one received WebRTC media track.
 */
package unnamed;

import com.voximplant.webrtc.MediaStreamTrack;

/** A track received from the far end. */
public class RemoteTrack {
    public final MediaStreamTrack track;

    public RemoteTrack(MediaStreamTrack track) {
        this.track = track;
    }
}
