/*
 * A channel event that carries the local video stream that was removed.
 */
package unnamed;

public class LocalVideoStreamRemovedEvent extends ChannelEvent {
    public final VideoStream stream;

    public LocalVideoStreamRemovedEvent(VideoStream stream) {
        this.stream = stream;
    }
}
