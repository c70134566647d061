package unnamed;

/** The connection to the gateway was closed. */
public class ConnectionClosedEvent extends Reason {
}
