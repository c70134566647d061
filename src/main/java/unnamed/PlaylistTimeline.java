/*
 * The window count equals the number of child timelines, so each child counts as one window.
 */
package unnamed;

/** A timeline made of the playlist's child timelines, one per source. */
public class PlaylistTimeline extends Timeline {
    public final Timeline[] timelines;

    public PlaylistTimeline(Timeline[] timelines) {
        this.timelines = timelines;
        this.windowCount = timelines.length;
    }
}
