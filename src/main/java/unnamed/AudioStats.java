/*
 * Carries the count of packets received on one remote audio stream.
 */
package unnamed;

/** A remote audio stream's receiving stats. */
public class AudioStats {
    public long packetsReceived;
}
