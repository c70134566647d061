/*
 * Sends one signalling message, given as a ParamsBase.
 */
package unnamed;

/** Sends a signalling message (name and params) over the gateway. */
public interface SignalingSender {
    void send(ParamsBase message);
}
