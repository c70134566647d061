/*
 * A signalling socket whose events go to a SignalingClient.
 */
package unnamed;

/** A socket of the signalling client; listener hears its events. */
public class SignalingConnection {
    public SignalingClient listener;
}
