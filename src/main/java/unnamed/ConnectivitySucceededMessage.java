package unnamed;

/** "connectivityCheckSuccessful". */
public class ConnectivitySucceededMessage extends ConnectMessage {
}
