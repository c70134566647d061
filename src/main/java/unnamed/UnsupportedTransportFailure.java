/*
 * A PlaybackFailure subtype that only passes its message on to the base class.
 */
package unnamed;

/** The server refused the requested (non-TCP) transport with 461. */
public final class UnsupportedTransportFailure extends PlaybackFailure {
    public UnsupportedTransportFailure(String message) {
        super(message);
    }
}
