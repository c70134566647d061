/*
 * A mutable holder of two nullable fields, each set by a different caller.
 */
package unnamed;

/** Multi-role holder: result is a pending Flutter result; timer the player's progress timer. */
public class MapSink {
    public MethodResult result;
    public Timer timer;

    /** A repeating timer that can be stopped. */
    public interface Timer {
        void stop();
    }
}
