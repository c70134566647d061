/*
 * Each create call returns a new, separate source that has no listeners.
 */
package unnamed;

/** Makes chunk data sources. */
public class ChunkDataSourceFactory {
    public ChunkDataSource create() {
        return new ChunkDataSource();
    }
}
