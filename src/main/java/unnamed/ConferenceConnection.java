package unnamed;

/** The socket of one conference call, and its reconnector while it reconnects. */
public final class ConferenceConnection {
    public final String callId;
    public SocketConnection socket;
    public ConferenceReconnector reconnector;

    public ConferenceConnection(String callId, SocketConnection socket) {
        this.callId = callId;
        this.socket = socket;
    }

    public String logPrefix() {
        return "ConfConnection [" + callId + "]: ";
    }
}
