package unnamed;

/** "connectionReady": the gateway takes commands. */
public class ConnectionReadyMessage extends ConnectMessage {
}
