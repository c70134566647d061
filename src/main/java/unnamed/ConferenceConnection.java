/*
 * Holds the signalling state of one conference call. It is built either around an existing socket,
 * or from a url and rand that are opened later through the config's connection factory. The Gson
 * instance belongs to the connection and is used for its JSON messages.
 */
package unnamed;

/** The socket of one conference call, and its reconnector while it reconnects. */
public final class ConferenceConnection extends SignalingConnection {
    public final String callId;
    public SocketConnection socket;
    public ConferenceReconnector reconnector;

    public ConferenceConnection(String callId, SocketConnection socket) {
        this.callId = callId;
        this.socket = socket;
    }

    public String logPrefix() {
        // Prefix for log lines; for example, callId "c1" gives "ConfConnection [c1]: ".
        return "ConfConnection [" + callId + "]: ";
    }

    public String url;
    public String rand;
    public ConnectionFactory connectionFactory;
    public final com.google.gson.Gson serializer = new com.google.gson.Gson();
    /** Set while the socket is open. */
    public boolean open;

    /** A connection to open at url with the server's rand, through the config's factory. */
    public ConferenceConnection(SignalingConfig config, String callId, String url, String rand) {
        this.callId = callId;
        this.url = url;
        this.rand = rand;
        // The factory reference is copied at construction, so assigning a new factory to the
        // config later does not reach this connection.
        this.connectionFactory = config.connectionFactory;
    }
}
