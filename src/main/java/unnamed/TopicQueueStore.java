/*
 * Fields shared by several roles. In the speech role, session events are forwarded to an optional
 * callback.
 */
package unnamed;

/** Multi-role; speech-recognizer role: callback is the ResultCallback events go to (or null). */
public class TopicQueueStore {
    public Object callback;

    /** Speech role: a session event reaches the callback as its recognizer status ordinal. */
    public void emit(ListenState state) {
        // With no callback set, events are dropped. The code sent is the enum ordinal, so
        // reordering the status enum changes the numbers the callback receives.
        if (callback != null) {
            ((ResultCallback) callback).onResult(state.status.ordinal());
        }
    }

    /** Push-topic role: the pending topic operations (an ArrayDeque of String) and the SharedPreferences they are saved to. */
    public Object queue;
    public Object prefs;
}
