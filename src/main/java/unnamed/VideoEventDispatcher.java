/*
 * Holds only the listener, typed as Object and fixed at construction.
 */
package unnamed;

/** Dispatches a video renderer's events to its listener. */
public final class VideoEventDispatcher {
    public final Object listener;

    public VideoEventDispatcher(Object listener) {
        this.listener = listener;
    }
}
