package unnamed;

/** "connectivityCheckFailed". */
public class ConnectivityFailedMessage extends ConnectMessage {
}
