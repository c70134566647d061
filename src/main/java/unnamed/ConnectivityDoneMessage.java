package unnamed;

/** "connectivityCheckDone": the check ended; it passed if a success came before. */
public class ConnectivityDoneMessage extends ConnectMessage {
}
