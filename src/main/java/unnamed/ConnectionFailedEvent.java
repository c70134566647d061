/*
 * An immutable failure event that holds the reason text it was given.
 */
package unnamed;

/** The connection to the gateway could not be made; reason says why. */
public class ConnectionFailedEvent extends Reason {
    public final String reason;

    public ConnectionFailedEvent(String reason) {
        this.reason = reason;
    }
}
