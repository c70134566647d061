/*
 * Called once per listener, with that listener passed as an Object.
 */
package unnamed;

/** An event delivered to each listener of a ListenerSet. */
public interface ListenerEvent {
    void invoke(Object listener);
}
