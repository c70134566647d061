/*
 * Maps each of a remote endpoint's audio and video streams to its stats for one snapshot; both
 * maps start empty.
 */
package unnamed;

import java.util.HashMap;

/** A remote endpoint's streams in a stats snapshot. */
public class ParticipantStats {
    public final HashMap<AudioStream, AudioStats> audioStats = new HashMap<>();
    public final HashMap<VideoTrackKey, VideoStats> videoStats = new HashMap<>();
}
