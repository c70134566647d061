/*
 * An immutable ChannelEvent holding the degradation level, the stream without video and its
 * endpoint, all fixed at construction.
 */
package unnamed;

/** No video is received on a remote stream. */
public class VideoReceiveEvent extends ChannelEvent {
    public final DegradationLevel level;
    public final VideoTrackKey stream;
    public final ParticipantKey endpoint;

    public VideoReceiveEvent(DegradationLevel level, VideoTrackKey stream, ParticipantKey endpoint) {
        this.level = level;
        this.stream = stream;
        this.endpoint = endpoint;
    }
}
