/*
 * An immutable ChannelEvent pairing an endpoint with the VideoTrackKey of its newly added remote
 * stream.
 */
package unnamed;

/** A remote video stream of the endpoint was added. */
public class VideoStreamAddedEvent extends ChannelEvent {
    public final ParticipantKey endpoint;
    public final VideoTrackKey videoStream;

    public VideoStreamAddedEvent(ParticipantKey endpoint, VideoTrackKey videoStream) {
        this.endpoint = endpoint;
        this.videoStream = videoStream;
    }
}
