package unnamed;

/** "pong": the answer to the connection's ping. */
public class NetworkCheckReply extends NotificationMessage {
}
