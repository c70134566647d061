/*
 * Two mutable flags, both false until something sets them.
 */
package unnamed;

/** Video flags an offer gives a call: whether it sends and receives video. */
public class MediaFlags {
    public boolean sendVideo;
    public boolean receiveVideo;
}
