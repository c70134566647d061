package unnamed;

/** Sets a remote description on client's connection; DispatchTask3 1 finishes it. */
public class SetRemoteDescriptionTask {
    public final PeerConnectionClient client;

    public SetRemoteDescriptionTask(PeerConnectionClient client) {
        this.client = client;
    }
}
