/*
 * Called with the conference id and the connection whose socket is to be opened.
 */
package unnamed;

/** Opens the socket of a conference connection. */
public interface ConnectionFactory {
    void connect(String conferenceId, ConferenceConnection connection);
}
