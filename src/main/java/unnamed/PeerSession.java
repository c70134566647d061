/*
 * Pairs a gateway connection with the peer connection negotiated over it.
 */
package unnamed;

/** A peer connection negotiated over the gateway: client is the gateway connection (a GatewayConnection). */
public class PeerSession {
    public Object client;
    public PeerConnectionClient peerConnection;
}
