/*
 * Mutable description of a track's format. mimeType feeds TrackTypes.typeOf, language feeds
 * TrackSelection.matchScore and bitrate feeds TrackSelection.scoreFormat.
 */
package unnamed;

/** A media track's format. -1 (-1f for the frame rate) means unknown. */
public class TrackFormat {
    public String mimeType;
    public String language;
    public int width = -1;
    public int height = -1;
    public float frameRate = -1f;
    /**
     * A bitrate of -1 makes TrackSelection.scoreFormat return Integer.MAX_VALUE for this format.
     */
    public int bitrate = -1;
    /** Role flags: 1 main, 0x4000 trick play. */
    public int flags;
    /** 0 when the samples are not encrypted. */
    public int cryptoType;
    /** Long.MAX_VALUE when sample times are already relative. */
    public long subsampleOffsetUs = Long.MAX_VALUE;

    /** DRM init data; null when the samples need no DRM session. */
    public Object initData;
}
