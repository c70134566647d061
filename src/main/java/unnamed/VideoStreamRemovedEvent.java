/*
 * An immutable ChannelEvent pairing an endpoint with the VideoTrackKey of the remote stream it
 * lost.
 */
package unnamed;

/** A remote video stream of the endpoint was removed. */
public class VideoStreamRemovedEvent extends ChannelEvent {
    public final ParticipantKey endpoint;
    public final VideoTrackKey videoStream;

    public VideoStreamRemovedEvent(ParticipantKey endpoint, VideoTrackKey videoStream) {
        this.endpoint = endpoint;
        this.videoStream = videoStream;
    }
}
