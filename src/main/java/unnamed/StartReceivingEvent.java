/*
 * Event for an endpoint's remote video stream being received again, naming the endpoint and the
 * stream.
 */
package unnamed;

/** A remote video stream of the endpoint comes again. */
public class StartReceivingEvent extends ChannelEvent {
    public final ParticipantKey endpoint;
    public final VideoTrackKey videoStream;

    public StartReceivingEvent(ParticipantKey endpoint, VideoTrackKey videoStream) {
        this.endpoint = endpoint;
        this.videoStream = videoStream;
    }
}
