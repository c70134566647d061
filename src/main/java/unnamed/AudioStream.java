/*
 * Holds a call audio stream's id, its remote flag and its WebRTC track; toString prints only the
 * id.
 */
package unnamed;

import com.voximplant.webrtc.AudioTrack;

/** An audio stream of a call over one WebRTC audio track; remote for a far end's stream. */
public class AudioStream {
    public String id;
    public boolean remote;
    public AudioTrack track;

    @Override
    public String toString() {
        return "AudioStream [" + id + "]";
    }
}
