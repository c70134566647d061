/*
 * Holds the tracker reference whose playlist should be refreshed when run.
 */
package unnamed;

/** Refreshes a playlist of the tracker ref points at (TargetArgumentTask 26). */
public class PlaylistRefreshTask {
    public final TrackerRef ref;

    public PlaylistRefreshTask(TrackerRef ref) {
        this.ref = ref;
    }
}
