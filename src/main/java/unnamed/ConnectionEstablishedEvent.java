package unnamed;

/** The connection to the gateway is up. */
public class ConnectionEstablishedEvent extends Reason {
}
