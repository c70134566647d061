package unnamed;

/** The signalling client's call socket. */
public class CallConnection extends SignalingConnection {
}
