/*
 * A cursor type with no state and one shared EMPTY instance.
 */
package unnamed;

/** Walks the chunks a track can load next. */
public class ChunkCursor {
    public static final ChunkCursor EMPTY = new ChunkCursor();
}
