/*
 * Immutable event naming the endpoint and video stream that stopped, and whether the app or the
 * server stopped it. All three fields are set once in the constructor.
 */
package unnamed;

/** A remote video stream of the endpoint stopped coming, and why. */
public class StopReceivingEvent extends ChannelEvent {
    public final ParticipantKey endpoint;
    public final VideoTrackKey videoStream;
    public final StreamHideReason reason;

    public StopReceivingEvent(ParticipantKey endpoint, VideoTrackKey videoStream, StreamHideReason reason) {
        this.endpoint = endpoint;
        this.videoStream = videoStream;
        this.reason = reason;
    }
}
