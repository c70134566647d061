/*
 * Wraps one WebRTC VideoTrack in an immutable event.
 */
package unnamed;

import com.voximplant.webrtc.VideoTrack;

/** A remote video track to show. */
public class VideoTrackEvent {
    public final VideoTrack track;

    public VideoTrackEvent(VideoTrack track) {
        this.track = track;
    }
}
