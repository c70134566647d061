package unnamed;

/** Payloads of the connection phase: readiness and the connectivity check. */
public class ConnectMessage extends PayloadMessage {
}
