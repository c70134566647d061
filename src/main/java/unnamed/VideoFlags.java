/*
 * A mutable pair; a new instance starts with sendVideo false and source 0.
 */
package unnamed;

/** Whether video is sent and from which source (0 none, 1 camera, 2 screen). */
public class VideoFlags {
    public boolean sendVideo;
    public int source;
}
