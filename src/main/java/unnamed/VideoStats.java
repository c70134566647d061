/*
 * Mutable fields only; all of them start at zero until set.
 */
package unnamed;

/** A remote video stream's receiving stats: the frames received and the size they arrive in. */
public class VideoStats {
    public long framesReceived;
    public int frameWidth;
    public int frameHeight;
}
