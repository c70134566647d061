/*
 * Chunk cursor over a playlist's segments, with the playlist's start offset in the period in
 * microseconds.
 */
package unnamed;

import java.util.List;

/** The segments and parts of one playlist, from the load position on. */
public class PlaylistChunkCursor extends ChunkCursor {
    public final long startOfPlaylistInPeriodUs;
    public final List segments;

    public PlaylistChunkCursor(long startOfPlaylistInPeriodUs, List segments) {
        this.startOfPlaylistInPeriodUs = startOfPlaylistInPeriodUs;
        this.segments = segments;
    }
}
