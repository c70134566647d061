/*
 * Holds one session reference as a plain Object, so users must cast it.
 */
package unnamed;

/** Owns a peer session (a PeerSession). */
public class PeerOwner {
    public Object session;
}
