/*
 * Pairs a media stream track with an active flag, which starts out false.
 */
package unnamed;

import com.voximplant.webrtc.MediaStreamTrack;

/** A local media track of a call; only an active one is switched on and off. */
public class LocalTrack {
    public final MediaStreamTrack track;
    public boolean active;

    public LocalTrack(MediaStreamTrack track) {
        this.track = track;
    }
}
