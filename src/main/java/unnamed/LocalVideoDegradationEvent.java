/*
 * An immutable event that carries a level with the target and actual frame sizes; for example, a
 * target of 1280x720 that is sent as 640x360.
 */
package unnamed;

/** The local video is sent below its target size. */
public class LocalVideoDegradationEvent extends ChannelEvent {
    public final DegradationLevel level;
    public final int targetWidth;
    public final int targetHeight;
    public final int actualWidth;
    public final int actualHeight;

    public LocalVideoDegradationEvent(DegradationLevel level, int targetWidth, int targetHeight, int actualWidth, int actualHeight) {
        this.level = level;
        this.targetWidth = targetWidth;
        this.targetHeight = targetHeight;
        this.actualWidth = actualWidth;
        this.actualHeight = actualHeight;
    }
}
