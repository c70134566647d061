/*
 * Destination for a call's signalling requests.
 */
package unnamed;

/** Where a call sends its signalling requests. */
public interface SignalingChannel {
    void send(SignalingRequest request);
}
