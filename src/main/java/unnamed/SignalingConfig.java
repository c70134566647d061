/*
 * Holds the connection factory that the signalling sockets are created from.
 */
package unnamed;

/** Settings of the signalling client's sockets. */
public class SignalingConfig {
    public ConnectionFactory connectionFactory;
}
