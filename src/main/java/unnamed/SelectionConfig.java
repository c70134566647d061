/*
 * Mutable track selection settings whose defaults impose no constraint: empty preference lists, no
 * role flags and no limits.
 */
package unnamed;

/** Track selection settings. */
public final class SelectionConfig {
    public FrozenList preferredMimeTypes = ArrayFrozenList.EMPTY;
    /** Preferred language tags, best first. */
    public FrozenList preferredTags = ArrayFrozenList.EMPTY;
    public int preferredRoleFlags;
    /**
     * The four limits start at Integer.MAX_VALUE, so a fresh config rejects nothing by size, frame
     * rate or bitrate.
     */
    public int maxWidth = Integer.MAX_VALUE;
    public int maxHeight = Integer.MAX_VALUE;
    public int maxFrameRate = Integer.MAX_VALUE;
    public int maxBitrate = Integer.MAX_VALUE;
    /** The bitrate to come closest to, -1 for none. */
    public int targetBitrate = -1;
    /** Whether formats beyond the limits stay supported. */
    public boolean ignoreLimits;
    /** Whether formats that exceed the decoder's capabilities count as supported. */
    public boolean allowExceeding;
    /** Whether decoder support level 8 counts as well as 16 for full support. */
    public boolean extendedSupport;
}
