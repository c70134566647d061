/*
 * Takes a value signal without blocking the caller.
 */
package unnamed;

/** Takes a signal (a conflated channel's send without suspending). */
public interface SignalSink {
    void send(Object value);
}
