/*
 * Holds the id of the remote video track that the view shows.
 */
package unnamed;

/** A view showing the remote video track with trackId. */
public class TrackView {
    public final String trackId;

    public TrackView(String trackId) {
        this.trackId = trackId;
    }
}
