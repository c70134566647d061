/*
 * A channel event that carries the local video stream that was added.
 */
package unnamed;

public class LocalVideoStreamAddedEvent extends ChannelEvent {
    public final VideoStream stream;

    public LocalVideoStreamAddedEvent(VideoStream stream) {
        this.stream = stream;
    }
}
