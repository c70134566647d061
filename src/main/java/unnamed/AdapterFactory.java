/*
 * Creates synchronous codec adapter results, with no handler threads, for a track request.
 */
package unnamed;

/** Multi-role: kind 3 serves as the TransitionKey serial lock. */
public final class AdapterFactory {
    public final int kind;

    public AdapterFactory(int kind) {
        this.kind = kind;
    }

    /** The default (synchronous) MediaCodec adapter. */
    public AdapterResult createAdapter(TrackRequest request) {
        // false with two nulls means a synchronous adapter, so there is no callback or queueing
        // thread to start.
        return new AdapterResult(request, false, null, null);
    }
}
