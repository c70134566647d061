/*
 * Holds only the owner a created local SDP is reported to, with no logic of its own.
 */
package unnamed;

/** Hears that a local SDP was created for its owner (a PeerOwner). */
public class SdpCreateHandler {
    public Object owner;
}
