/*
 * A segment piece that adds two flags to the URL and timing it inherits; both flags are fixed once
 * it is built.
 */
package unnamed;

/** A part of a segment: independent if it starts with a key frame; preload if only hinted. */
public class MediaPart extends MediaSegmentBase {
    public final boolean independent;
    public final boolean preload;

    public MediaPart(String url, long startTimeUs, long durationUs, boolean independent, boolean preload) {
        super(url, startTimeUs, durationUs);
        this.independent = independent;
        this.preload = preload;
    }
}
