/*
 * Holds only the PeerConnectionClient whose connection is to receive a remote description.
 */
package unnamed;

/** Sets a remote description on client's connection; TargetArgumentExtraTask 1 finishes it. */
public class SetRemoteDescriptionTask {
    public final PeerConnectionClient client;

    public SetRemoteDescriptionTask(PeerConnectionClient client) {
        this.client = client;
    }
}
