package unnamed;

/** An event a transport sends to its backend. */
public class TransportEvent {
}
