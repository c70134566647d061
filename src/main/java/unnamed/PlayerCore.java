/*
 * One holder shared by player parts such as PlayerVideoListener; the analytics collector and
 * listener set exist from construction, and the other fields start null.
 */
package unnamed;

/** The player's shared parts. */
public final class PlayerCore {
    public final AnalyticsCollector analytics = new AnalyticsCollector();

    public final ListenerSet listeners = new ListenerSet();
    public MediaEventHandler eventHandler;
    public VideoDimensions videoDimensions;
    /** The format of the video being decoded, null while no video decoder is enabled. */
    public TrackFormat trackFormat;
}
