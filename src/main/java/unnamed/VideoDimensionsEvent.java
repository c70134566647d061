/*
 * invoke casts the listener to PlayerListener and hands it the stored dimensions.
 */
package unnamed;

/** Tells a PlayerListener the video size changed (listener event 25). */
public final class VideoDimensionsEvent implements ListenerEvent {
    public final VideoDimensions dimensions;

    public VideoDimensionsEvent(VideoDimensions dimensions) {
        this.dimensions = dimensions;
    }

    /**
     * Any listener that is not a PlayerListener makes invoke throw ClassCastException.
     */
    @Override
    public void invoke(Object listener) {
        ((PlayerListener) listener).onVideoSizeChanged(dimensions);
    }
}
