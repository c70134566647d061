/*
 * A track for local video that adds nothing to LocalTrack.
 */
package unnamed;

import com.voximplant.webrtc.MediaStreamTrack;

public class LocalVideoTrack extends LocalTrack {
    public LocalVideoTrack(MediaStreamTrack track) {
        super(track);
    }
}
