/*
 * Immutable holder for the sink that a delayed call step operates on.
 */
package unnamed;

/** Wraps the call action (a CallActionSink) a delayed step acts on. */
public class ActionWrapper {
    public final Object sink;

    public ActionWrapper(Object sink) {
        this.sink = sink;
    }
}
