package unnamed;

/** A peer connection client's settings. */
public class ClientSettings {
    /** Preferred video codec: 1 VP8, 2 H264, other values none. */
    public int videoCodec;
    /** Keeps the sending transceiver's mid across a remote description. */
    public boolean preserveSendingMid;
    /** Remote video is taken; when off, new remote video waits in the pending streams. */
    public boolean videoReceiveEnabled = true;
    /** Offers wait for the app; media is then not reconnected when signalling is stable again. */
    public boolean offerDeferred;
}
