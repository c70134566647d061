/*
 * setListener pairs the listener with a callback; clear takes only the listener.
 */
package unnamed;

/** Something a listener can be set on and cleared from. */
public interface ListenerTarget {
    void setListener(Object listener, ResultCallback callback);

    void clear(Object listener);
}
